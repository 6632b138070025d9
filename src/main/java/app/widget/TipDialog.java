/*
 * Shows a short-lived text bubble centred on a stage. show measures the label, sizes the group and
 * the background around it with PADDING on each side, adds itself to the stage, then queues a
 * fade-in, a hold, a fade-out and its own removal. The warning and error variants set the label
 * colour before show; the plain path keeps whatever colour the label last had.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.util.UiBinder;
import app.util.UiUtil;

/**
 * A short message over the screen: a bubble with the text that fades in, stays for duration
 * seconds, fades out and removes itself. Warnings and errors show the same bubble with the text
 * in yellow or red. MessageFactory makes them.
 */
public class TipDialog extends Group {
	public static final float MAX_TEXT_WIDTH = 560, PADDING = 30;

	/** Seconds the message stays fully shown. */
	public float duration = 2f;
	public final Image background;
	public final Label label;

	public TipDialog() {
		setName("tipDialog");
		// Touch is disabled so the bubble never takes taps meant for the screen under it.
		setTouchable(Touchable.disabled);
		background = UiUtil.createImage("common/tipBg");
		label = new Label("", new Label.LabelStyle(UiBinder.font(), Color.WHITE));
		label.setAlignment(Align.center);
		addActor(background);
		addActor(label);
	}

	public void setMessage(String message) {
		label.setText(message);
	}

	public void setText(String text) {
		setMessage(text);
	}

	/** Shows the message in the middle of the stage; a null stage shows nothing. */
	public void show(Stage stage) {
		if (stage == null) {
			return;
		}
		// The text is measured unwrapped first: a text up to 560 wide stays on one line at its
		// natural width, while a longer one wraps at 560 and grows taller instead.
		label.setWrap(false);
		float width = label.getPrefWidth();
		if (width > MAX_TEXT_WIDTH) {
			label.setWrap(true);
			width = MAX_TEXT_WIDTH;
		}
		label.setWidth(width);
		// Invalidating before asking for the preferred height makes the label lay out again at the
		// new width, so the height counts the wrapped lines.
		label.invalidate();
		float height = label.getPrefHeight();
		// Example: a text 200 wide and 40 high gives a group 260 by 100.
		setSize(width + 2 * PADDING, height + 2 * PADDING);
		background.setBounds(0, 0, getWidth(), getHeight());
		label.setBounds(PADDING, PADDING, width, height);
		setOrigin(Align.center);
		setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
		stage.addActor(this);
		// Alpha starts at 0 so the fade-in runs from fully clear. The whole time on screen is 0.5
		// s plus duration.
		getColor().a = 0;
		addAction(Actions.sequence(Actions.fadeIn(0.2f), Actions.delay(duration), Actions.fadeOut(0.3f), Actions.removeActor()));
	}

	public void display(Stage stage) {
		show(stage);
	}

	public void showWarning(Stage stage) {
		label.setColor(Color.YELLOW);
		show(stage);
	}

	public void showError(Stage stage) {
		label.setColor(Color.RED);
		show(stage);
	}
}
