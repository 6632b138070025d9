package app.screenui;

import app.widget.ContentView;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Pairs a ContentView with its message label. Both start null.
 */
public class MessageView {

    public ContentView content;
    public Label messageLabel;
}
