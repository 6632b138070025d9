/*
 * Plain holder for HUD widgets: labels for level, combo, score, time and other texts, plus three
 * images. Nothing in this class creates or assigns them, so each stays null until set.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class HudLabels {

    public Label levelLabel;

    public Label comboLabel;

    public Label messageLabel;

    public Image leftImage;
    public Image centerImage;
    public Image rightImage;


    public Label stateLabel;
    public Label statusLabel;

    public Label scoreLabel;

    public  Label countLabel;

    public Label timeLabel;
    public Label noticeLabel;

    public Label bonusLabel;
    public Label headerLabel;
    public Label hintLabel;

}
