/*
 * Maps goal types to asset and string keys by building strings. Image keys go through number,
 * while text keys use the enum constant's name, so renaming a constant changes its keys. The class
 * holds no state; only the two Actor builders create anything.
 */
package app.goal;

import app.util.UiUtil;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Texts and pictures of a level's goal. Each goal type has a number n: allBubbles 1, saveBabies 2,
 * findPath 3, beatBoss 5 (as in interface/gameType&lt;n&gt; and element/imgTop&lt;n&gt;).
 * <ul>
 * <li>string keys: {@code vgame/goal_desc_<type>} (PassConditionDialog), {@code vgame/goal_<type>}
 * (ShowGoalDialog), e.g. vgame/goal_desc_saveBabies;</li>
 * <li>images: map head icon {@code map/state<n>}, game background {@code game/gameBg<n>}, success
 * background {@code game/successBg<n>}, partner icon {@code interface/partner<code>} (A C D E),
 * element {@code element/<ElementType name>} (e.g. element/eleA).</li>
 * </ul>
 */
public class PassConditionHelper {

	/** The goal type's number: 1, 2, 3 or 5. */
	private static int number(PassConditionType type) {
		// null and every type not listed below, allBubbles among them, fall back to 1.
		if (type == null) {
			return 1;
		}
		switch (type) {
			case saveBabies:
				return 2;
			case findPath:
				return 3;
			case beatBoss:
				return 5;
			default:
				return 1;
		}
	}

	/** The icon on a level head of the map. */
	public static String getConditionImagePath(PassConditionType type) {
		return "map/state" + number(type);
	}

	/** The string key of the goal's description in the level-start dialog. */
	public static String getDescription(PassCondition condition) {
		// The condition's type must be set; for example, findPath gives vgame/goal_desc_findPath.
		return "vgame/goal_desc_" + condition.getPassConditionType().name();
	}

	/** The game screen's background for this goal (an image name). */
	public static String getDescription(PassConditionType type) {
		// For example, beatBoss gives game/gameBg5.
		return "game/gameBg" + number(type);
	}

	/** The success screen's background for this goal (an image name). */
	public static String describe(Object type) {
		// The argument is cast, so it must be a PassConditionType or null; null gives
		// game/successBg1.
		return "game/successBg" + number((PassConditionType) type);
	}

	/** The string key of the goal banner's text. */
	public static String getGoalKey(PassCondition condition) {
		return "vgame/goal_" + condition.getPassConditionType().name();
	}

	/** A partner's icon (partner codes A, C, D, E). */
	public static Actor createPartnerIcon(String code) {
		return UiUtil.createImage("interface/partner" + code);
	}

	/** A picture of an element of this type, sized like a board cell. */
	public static Actor createElementActor(ElementType type) {
		// The image key is the enum name, and the size is then forced to 65 x 65 whatever the
		// image's own size.
		Actor actor = UiUtil.createImage("element/" + type.name());
		actor.setSize(65, 65);
		return actor;
	}
}
