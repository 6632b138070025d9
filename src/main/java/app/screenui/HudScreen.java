/*
 * Holds references to a HUD's scene2d actors (panels, images, a title label and image buttons) and
 * a UiController. There is no logic, and every public field stays null until something outside
 * assigns it, so that must happen before any field is used.
 */
package app.screenui;

import app.controller.UiController;
import app.widget.PanelLoader;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class HudScreen {
    public UiController uiController;

    public Group dialogPanel;
    public PanelLoader progressWidget;

    public Image backgroundImage;
    public Group playPanel;
    public Image logoImage;
    public Group menuPanel;
    public Group shopPanel;
    public Group settingsPanel;
    public Group bonusPanel;
    public Group levelPanel;
    public Label titleLabel;
    public Group coinPanel;
    public Group rewardPanel;
    public Group helpPanel;
    public Group infoPanel;
    public Group rankPanel;
    public ImageButton playButton;
    public ImageButton shopButton;
    public ImageButton settingsButton;
    public ImageButton helpButton;
    public ImageButton closeButton;
}
