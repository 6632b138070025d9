/*
 * Writes the owner's coinReward into the label held in dependencyModule, passing the prefix "X "
 * to LabelUtil.appendAndSetText.
 */
package app.dialog;

import i2.LabelUtil;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class CountLabelUpdater implements Runnable {
    
    public final LuckyPackDialog owner;

    public CountLabelUpdater(LuckyPackDialog luckyPackDialog) {
        this.owner = luckyPackDialog;
    }

    @Override
    public void run() {
        Label countLabel = (Label) owner.ui.dependencyModule;
        LabelUtil.appendAndSetText(new StringBuilder("X "), owner.coinReward, countLabel);
    }

}
