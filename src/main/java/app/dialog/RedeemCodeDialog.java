/*
 * Lets the user enter a numeric redeem code and submit it. Clicking the closeButton actor opens
 * the platform text input, handled by NameInputListener2 and prefilled with the owner label's
 * current text. Confirm parses that label and either starts findRedeemCode with
 * RedeemCodeCallback2 or posts RedeemErrorRunnable. The confirm button is hidden while a lookup is
 * in flight, and showError makes it visible again.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import app.screenui.AdDialogBuilder;
import app.rest.AppState;
import app.util.SoundPlayer;
import v4.StringUtil;
import app.util.UiBinder;
import app.widget.ActorButton;

public class RedeemCodeDialog extends AnimatedDialog {
    public static final int DEFAULT_CODE;

    public AdDialogBuilder view = new AdDialogBuilder(2);

    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public RedeemCodeDialog() {
        super(true);
    }

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public void bindUI() {
        UiBinder.load(this, "ui/dialog/redeem_code_dialog.xml");
        // bindActors runs after the layout loads, so the view's actor fields exist.
        view.bindActors(this);
    }

    @Override
    public void bindEvents() {
        ((Group) view.closeButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                NameInputListener2 listener = new NameInputListener2(RedeemCodeDialog.this);
                String title = LorroLix.localization.getText("vstring/title_redeem_code");
                String placeholder = ((Label) RedeemCodeDialog.this.view.owner).getText().toString();
                // The third argument is the initial text, so the input opens with whatever the
                // label already shows; the hint is empty.
                Gdx.input.getTextInput(listener, title, placeholder, "");
                super.clicked(event, x, y);
            }
        });

        ((ActorButton) view.confirmButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                String codeStr = ((Label) RedeemCodeDialog.this.view.owner).getText().toString();
                int code = 0;
                // Empty text leaves code at 0 and takes the error path; e.g. " 42 " trims to "42"
                // and gives 42.
                if (codeStr != null && codeStr.length() != 0) {
                    code = StringUtil.parseInt(codeStr.trim());
                }

                // Only positive codes are looked up; hiding confirm prevents a second lookup until
                // showError restores the button.
                if (code > 0) {
                    ((ActorButton) RedeemCodeDialog.this.view.confirmButton).setVisible(false);
                    AppState.redeemService.findRedeemCode(code, new RedeemCodeCallback2(RedeemCodeDialog.this, code));
                } else {
                    Gdx.app.postRunnable(new RedeemErrorRunnable(RedeemCodeDialog.this));
                }

                super.clicked(event, x, y);
            }
        });
    }


    @Override
    public void initUI() {
        initWidgets(false, false, true, false, false, false);

        animateIn();
    }

    /**
     * The callbacks call this on each failed request; it restores the confirm button before
     * queuing the failure message on the render thread.
     */
    public static void showError(RedeemCodeDialog dialog) {
        ((ActorButton) dialog.view.confirmButton).setVisible(true);
        Gdx.app.postRunnable(new OperationFailedRunnable(dialog));
    }

}
