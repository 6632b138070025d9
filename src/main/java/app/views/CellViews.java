/*
 * bindActors looks up, by actor name under the given root, the fields that belong to the mode; the
 * fields of the other mode stay null.
 */
package app.views;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the actors of one layout, picked by mode (null until bound):
 * <ul>
 * <li>2 "day" and "day7" templates (a check-in day): dayLabel, uncheckedIcon, checkedIcon,
 * rewardIcon</li>
 * <li>4 quit_game_dialog.xml: cancelButton, confirmButton</li>
 * </ul>
 */
public class CellViews {
	public final int mode;

	public Actor dayLabel, uncheckedIcon, checkedIcon, rewardIcon;
	public Actor cancelButton, confirmButton;

	public CellViews(int mode) {
		this.mode = mode;
	}

	/**
	 * Call it after the layout's actors are under root. findActor searches all descendants and
	 * returns null for a name it does not find.
	 */
	public void bindActors(Group root) {
		switch (mode) {
		case 2:
			dayLabel = root.findActor("dayLabel");
			uncheckedIcon = root.findActor("uncheckedIcon");
			checkedIcon = root.findActor("checkedIcon");
			rewardIcon = root.findActor("rewardIcon");
			break;
		case 4:
			// The layout's names differ from the field names: "no" is cancel and "yes" is confirm.
			cancelButton = root.findActor("no");
			confirmButton = root.findActor("yes");
			break;
		// Any other mode binds nothing.
		default:
			break;
		}
	}

	public void bindViews(Group root) {
		bindActors(root);
	}
}
