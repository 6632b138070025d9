/*
 * Looks up named actors of one layout and keeps them in public fields, choosing the layout by the
 * mode fixed at construction. bind and apply both fill the fields. apply also starts an endless
 * turn of lightImage. Fields that belong to other modes stay null. A name missing from the layout
 * also leaves its field null, because findActor then returns null.
 */
package app.booster.control;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Holds the actors of one layout, picked by mode (null until bound):
 * <ul>
 * <li>1 "day7" template: lightImage, the glow behind the last check-in day, which apply() turns</li>
 * <li>3 "newLockButton" template: lockedButton, unlockedButton, checkImage, remindImage</li>
 * <li>4 select_head_dialog.xml: closeButton, frameImage, headGroup</li>
 * </ul>
 */
public class DayRewardEffect {
	public final int mode;

	public Actor lightImage;
	public Actor lockedButton, unlockedButton, checkImage, remindImage;
	public Actor closeButton, frameImage, headGroup;

	public DayRewardEffect(int mode) {
		this.mode = mode;
	}

	/**
	 * findActor searches the descendants of root by name. Modes other than 1, 3 and 4 bind
	 * nothing, so every field stays null.
	 */
	public void bindActors(Group root) {
		switch (mode) {
		case 1:
			lightImage = root.findActor("light");
			break;
		case 3:
			lockedButton = root.findActor("lock");
			unlockedButton = root.findActor("nomal");
			checkImage = root.findActor("new");
			remindImage = root.findActor("remind");
			break;
		case 4:
			closeButton = root.findActor("ok");
			frameImage = root.findActor("frame");
			headGroup = root.findActor("headGroup");
			break;
		default:
			break;
		}
	}

	/**
	 * Same lookup as bindActors, without apply's animation.
	 */
	public void bind(Group root) {
		bindActors(root);
	}

	/** Binds, and for the last check-in day sets the glow turning. */
	public void apply(Group root) {
		bindActors(root);
		// Only mode 1 sets lightImage, and only when the layout has "light"; in every other case
		// the rotation is skipped.
		if (lightImage != null) {
			lightImage.setOrigin(Align.center);
			// One full turn every 6 seconds, repeated until the actor's actions are cleared.
			lightImage.addAction(Actions.forever(Actions.rotateBy(360, 6)));
		}
	}
}
