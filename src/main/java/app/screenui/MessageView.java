package app.screenui;

import app.widget.PanelLoader;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Pairs a progress bar with its message label. Both start null.
 */
public class MessageView {

    public PanelLoader progressBar;

    public Label messageLabel;
}
