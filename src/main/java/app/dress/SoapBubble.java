/*
 * An untouchable image that keeps a link to its pool; pop replaces any running actions with a
 * burst that removes it from its parent at the end.
 */
package app.dress;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** One soap bubble on the pet, kept in its SoapBubblePool until the shower washes it away. */
public class SoapBubble extends Image {
	/**
	 * Set by the owner; nothing in this class reads it.
	 */
	public SoapBubblePool pool;

	public SoapBubble(Object region) {
		// The argument must be a TextureRegion, or the cast throws ClassCastException.
		super((TextureRegion) region);
		setTouchable(Touchable.disabled);
	}

	/** Bursts: grows and fades out in 0.2 s, then leaves the stage. */
	public void pop() {
		// Drops any running action, so nothing else can move or fade the bubble during its burst.
		clearActions();
		addAction(sequence(parallel(scaleTo(1.4f, 1.4f, 0.2f), fadeOut(0.2f)), removeActor()));
	}
}
