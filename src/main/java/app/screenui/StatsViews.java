/*
 * Plain holder of public actor references for a stats or purchase panel. It holds price, level,
 * title and other labels, purchase, VIP, left and right buttons, layout groups, and header and
 * progress images. It has no behavior. rightImage alone is typed as a general Actor, so any kind
 * of actor can be stored there.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widget.ActorButton;

public class StatsViews {
    public Label price1Label;
    public Label price2Label;
    public ActorButton purchaseButton;
    public ActorButton vipButton;
    public Label levelLabel;
    public Label priceLabel;
    public Label titleLabel;
    public Group levelGroup;
    public Group bottomGroup;
    public Group diamondGroup;
    public Image headerBg;
    public Image progressImage;
    public Label infoLabel;
    public Label descLabel;
    public Label subtitleLabel;
    public Label originalPriceLabel;
    public Label discountLabel;
    public Label valueLabel;
    public Label extraLabel;
    public ActorButton leftButton;
    public ActorButton rightButton;
    public Group leftGroup;
    public Group centerGroup;
    public Group rightGroup;
    public Image leftImage;
    public Actor rightImage;
}
