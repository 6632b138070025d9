/*
 * Loads one level file from internal assets with a shared Gson, stamps the requested number on it
 * and completes it from its own cells. complete reads getCells once and uses that map both to size
 * the board and to count bubbles, babies, feathers and soap for the target.
 */
package cn.lorrolix.match3.core.utils;

import app.board.TargetPair;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.GridPoint2;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Reads levels from {@code levels/level1.json} .. {@code levels/level<LEVEL_FILES>.json} (format in
 * {@link LevelDataDefinition}). Every level number maps onto one of these files by cycling:
 * level n reads file ((n - 1) % LEVEL_FILES) + 1, so the multiples of 20 (which daily challenges
 * skip) are always the boss file 20. The returned level carries the number asked for; each call
 * returns a new object, so a restarted level starts from fresh targets.
 */
public class LevelDataReaderAgent {
	public static final int LEVEL_FILES = 20;

	private static final Gson GSON = new Gson();

	/** The file number (1..LEVEL_FILES) that level {@code level} is read from. */
	public static int fileNumber(int level) {
		// floorMod keeps zero and negative levels in range: level 21 gives 1, level 40 gives 20
		// and level 0 gives 20.
		return Math.floorMod(level - 1, LEVEL_FILES) + 1;
	}

	public static LevelDataDefinition getLevelData(int level) {
		// A missing or unreadable file throws here; DailyChallengeScreen.startChallenge catches
		// that.
		String json = Gdx.files.internal("levels/level" + fileNumber(level) + ".json").readString("UTF-8");
		LevelDataDefinition data = GSON.fromJson(json, LevelDataDefinition.class);
		// Set after parsing, so any level key in the file is overwritten.
		data.level = level;
		complete(data);
		return data;
	}

	/** Fills what a file may leave out: sizeY, the target and the feather/soap flags. */
	private static void complete(LevelDataDefinition data) {
		Map<GridPoint2, Map<String, String>> cells = data.getCells();
		// The height is the row count or the largest cell y plus one, whichever is more: 8 rows
		// and a cell "5,9" give 10.
		if (data.sizeY <= 0) {
			int rows = data.rows == null ? 0 : data.rows.size();
			for (GridPoint2 p : cells.keySet()) {
				rows = Math.max(rows, p.y + 1);
			}
			data.sizeY = rows;
		}
		int bubbles = 0, babies = 0;
		for (Map<String, String> spec : cells.values()) {
			ElementType type = ElementType.getElementType(spec.get("elements"));
			// Unknown codes, "." and cells without an "elements" key count for nothing.
			if (type == null || type == ElementType.eleNull) {
				continue;
			}
			// A baby counts in both totals: a row "A @ babyA ." gives 3 bubbles and 1 baby.
			boolean baby = type.name().startsWith("baby") || type == ElementType.randomBaby;
			// allBubbles counts what scores for it when removed: the colour bubbles ("@" picks one) and babies
			if (baby || type.name().startsWith("ele") || type == ElementType.randomAll) {
				bubbles++;
			}
			if (baby) {
				babies++;
			}
			if (type == ElementType.feather) {
				data.haveFeatherElement = true;
			}
			if (type == ElementType.soap) {
				data.haveSoapElement = true;
			}
		}
		PassCondition condition = data.passCondition;
		// A file without a targetPair gets one named after the condition type, so the count below
		// can be set.
		if (condition.targetPair == null) {
			condition.targetPair = new TargetPair(0, condition.passConditionType.name(), 0);
		}
		// A file value wins. allBubbles counts the starting bubbles, saveBabies the babies;
		// findPath counts the rows the chick must climb: it starts two rows below the last
		// (GameScreen2.initUI) and GameScreen2.resetPosition keeps the count at its row.
		if (condition.targetPair.targetCount <= 0) {
			if (condition.passConditionType == PassConditionType.allBubbles) {
				condition.targetPair.targetCount = bubbles;
			} else if (condition.passConditionType == PassConditionType.saveBabies) {
				condition.targetPair.targetCount = babies;
			} else if (condition.passConditionType == PassConditionType.findPath) {
				condition.targetPair.targetCount = data.sizeY + 1;
			}
		}
	}
}
