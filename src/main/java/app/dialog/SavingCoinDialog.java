/*
 * Shows the saving-coin info text, using the count from BuyCoinType.savingCoin, together with a
 * coin actor. fadeIn and closeDialog are overridden with short alpha fades. Closing fades out over
 * 0.2 seconds, runs the given callback if there is one, and then removes the dialog.
 */
package app.dialog;

import app.actor.CoinActor;
import app.screenui.PathFinder;
import app.util.UiBinder;
import cn.lorrolix.entities.BuyCoinType;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

public class SavingCoinDialog extends BaseDialog {
    public PathFinder ui = new PathFinder(3);
    public CoinActor coinActor;

    public SavingCoinDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/success_show_saving_coin_dialog.xml");
    }

    @Override
    public void initUI() {
        ui.bindActors(this);
        ((Group) ui.grid).setVisible(false);
        ((Label) ui.closedSet).setText(LorroLix.localization.format("vstring/label_saving_coins_info", Integer.valueOf(BuyCoinType.savingCoin.count)));

        coinActor = new CoinActor();
        ((Group) ui.openSet).addActor(coinActor);
        // Centres the coin horizontally in its group, which relies on the layout having already
        // set the group's width.
        coinActor.setX(((Group) ui.openSet).getWidth() / 2 - coinActor.getWidth() / 2);
    }

    @Override
    public void fadeIn() {
        // Color.CLEAR sets alpha to 0 so the dialog does not show at full opacity before the 0.2
        // second fade raises it to 1.
        setColor(Color.CLEAR);
        addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.alpha(1f, 0.2f)));
    }

    @Override
    public void closeDialog(final Runnable run) {
        // Fade out the dialog, then remove it from the stage.
        addAction(Actions.sequence(
                Actions.alpha(0, 0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed and skipped. The callback runs before the
                        // dialog is removed, while it is still on the stage.
                        if (run != null) {
                            run.run();
                        }
                    }
                }), Actions.removeActor()));
    }
}
