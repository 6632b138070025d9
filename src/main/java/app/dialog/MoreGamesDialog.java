/*
 * A modal dialog that promotes four games, each reachable from an icon and a text label that share
 * the same handler. bindUI loads the layout file and initUI binds its actors into viewBinder.
 * bindEvents reads those viewBinder fields, so bindActors must have run first. Each open method
 * looks up its own store URL in the shared config and opens it only when the value is non-empty.
 * Tapping the gray background closes the dialog.
 */
package app.dialog;

import app.StoreLauncher;
import app.screenui.ViewBinder;
import app.util.ConfigHolder;
import v4.StringUtil;
import app.util.UiBinder;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MoreGamesDialog extends BaseDialog {
    
    /**
     * Holds the actors bound from the layout; every listener in bindEvents reads its fields.
     */
    public ViewBinder viewBinder = new ViewBinder(0);
	
    public MoreGamesDialog() {
        super(true);
    }
    
    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/more_games_dialog.xml");
    }
    
    @Override
    public void bindEvents() {
        // A tap outside the content closes the dialog and passes the base class's onClose callback
        // along.
        addClickListener(grayBg, new Runnable() {
            @Override
            public void run() {
                closeDialog(onClose);
            }
        });
        
        // This icon and titleLabel below both open the same game, so either tap target works.
        addClickListener((Image) viewBinder.icon3, new Runnable() {
            @Override
            public void run() {
                openPuzzleWings(MoreGamesDialog.this);
            }
        });
        addClickListener((Label) viewBinder.titleLabel, new Runnable() {
            @Override
            public void run() {
                openPuzzleWings(MoreGamesDialog.this);
            }
        });
        
        // This icon and fullInfoLabel below form the second pair, both routed to openBirdFriends.
        addClickListener(viewBinder.icon1, new Runnable() {
            @Override
            public void run() {
                openBirdFriends(MoreGamesDialog.this);
            }
        });
        addClickListener((Label) viewBinder.fullInfoLabel, new Runnable() {
            @Override
            public void run() {
                openBirdFriends(MoreGamesDialog.this);
            }
        });
        
        // This icon and infoLabel below form the third pair, both routed to openBubbleWings.
        addClickListener((Image) viewBinder.icon2, new Runnable() {
            @Override
            public void run() {
                openBubbleWings(MoreGamesDialog.this);
            }
        });
        addClickListener((Label) viewBinder.infoLabel, new Runnable() {
            @Override
            public void run() {
                openBubbleWings(MoreGamesDialog.this);
            }
        });
        
        // This icon and tertiaryLabel below form the fourth pair, both routed to openTileWings.
        addClickListener((Image) viewBinder.icon4, new Runnable() {
            @Override
            public void run() {
                openTileWings(MoreGamesDialog.this);
            }
        });
        addClickListener((Label) viewBinder.tertiaryLabel, new Runnable() {
            @Override
            public void run() {
                openTileWings(MoreGamesDialog.this);
            }
        });
    }

    @Override
    public void initUI() {
        viewBinder.bindActors(this);
    }
    
    /**
     * Reads the URL from config on every tap, so a config change takes effect on the next click.
     * When StringUtil reports the value empty, the tap does nothing.
     */
    public static void openBubbleWings(final MoreGamesDialog dialog) {
        String url = ConfigHolder.getInstance().values.get("url_bubblewings");
        if(StringUtil.isNotEmpty(url)) {
            StoreLauncher.openStoreUrl(url);
        }
    }

    /**
     * Same lookup-then-open pattern as above, keyed by url_birdfriends.
     */
    public static void openBirdFriends(final MoreGamesDialog dialog) {
        String url = ConfigHolder.getInstance().values.get("url_birdfriends");
        if(StringUtil.isNotEmpty(url)) {
            StoreLauncher.openStoreUrl(url);
        }
    }

    /**
     * Same lookup-then-open pattern, keyed by url_tilewings.
     */
    public static void openTileWings(final MoreGamesDialog dialog) {
        String url = ConfigHolder.getInstance().values.get("url_tilewings");
        if(StringUtil.isNotEmpty(url)) {
            StoreLauncher.openStoreUrl(url);
        }
    }

    /**
     * Same lookup-then-open pattern, keyed by url_puzzlewings.
     */
    public static void openPuzzleWings(final MoreGamesDialog dialog) {
        String url = ConfigHolder.getInstance().values.get("url_puzzlewings");
        if(StringUtil.isNotEmpty(url)) {
            StoreLauncher.openStoreUrl(url);
        }
    }

}
