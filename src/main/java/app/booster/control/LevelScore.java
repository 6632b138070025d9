/*
 * Looks up the named actors of one layout for the mode fixed at construction, the same way
 * DayRewardEffect does; bind is the same call as bindActors. In mode 5 no actors are bound, and
 * only the score, stars and level fields carry data. label and icon are shared by several modes,
 * so what they hold depends on mode.
 */
package app.booster.control;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the actors of one layout, picked by mode (null until bound), or in mode 5 a level's saved
 * record (UserStore.getLevelData: score, stars, level):
 * <ul>
 * <li>2 failure_dialog.xml: retryButton, buyPassButton, label</li>
 * <li>3 "levelHead" template: label, icon, star, pulse</li>
 * <li>4 "rewardProgressItem" template: icon, frame, progressBar, countLabel</li>
 * </ul>
 */
public class LevelScore {
	public final int mode;

	public Actor retryButton, buyPassButton, label;
	public Actor icon, star, pulse;
	public Actor frame, progressBar, countLabel;

	/**
	 * Plain fields that callers fill; nothing in this class computes them.
	 */
	public int score;
	public int stars;
	public int level;

	public LevelScore(int mode) {
		this.mode = mode;
	}

	/**
	 * Modes other than 2, 3 and 4, including 5, leave every actor field null.
	 */
	public void bindActors(Group root) {
		switch (mode) {
		case 2:
			retryButton = root.findActor("retry");
			buyPassButton = root.findActor("buyPass");
			label = root.findActor("levelLabel");
			break;
		case 3:
			label = root.findActor("label");
			icon = root.findActor("icon");
			star = root.findActor("star");
			pulse = root.findActor("pulse");
			break;
		case 4:
			icon = root.findActor("icon");
			frame = root.findActor("frame");
			progressBar = root.findActor("progressBar");
			countLabel = root.findActor("countLabel");
			break;
		default:
			break;
		}
	}

	public void bind(Group root) {
		bindActors(root);
	}
}
