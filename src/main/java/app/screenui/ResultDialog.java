/*
 * Holds a dialog's root group, three star images, retry and next buttons and a score label; every
 * field is public and null until assigned.
 */
package app.screenui;

import app.widget.ActorButton;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ResultDialog {
    public Group root;
    public Image star1Image;
    public Image star2Image;
    public Image star3Image;
    public ActorButton retryButton;
    public ActorButton nextButton;
    public Label scoreLabel;
}
