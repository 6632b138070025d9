/*
 * Builds a table from level number to goal type out of the level files, which it reads through
 * LevelDataReaderAgent.
 */
package config;

import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import java.util.HashMap;
import java.util.Map;

/** The goal type of every level number (1..MAX_LEVEL), for the icons on the level map. */
public class PassConditionConfig {
	private static final int MAX_LEVEL = 2500;
	public static PassConditionConfig instance;

	public final Map<Integer, PassConditionType> levelConditions = new HashMap<>();

	/** Reads each level file once and gives every level number its file's goal type. */
	public void init() {
		// One slot per file number, with index 0 unused, so each file is parsed once however many
		// levels share it.
		PassConditionType[] byFile = new PassConditionType[LevelDataReaderAgent.LEVEL_FILES + 1];
		for (int file = 1; file <= LevelDataReaderAgent.LEVEL_FILES; file++) {
			byFile[file] = LevelDataReaderAgent.getLevelData(file).getPassCondition().getPassConditionType();
		}
		for (int level = 1; level <= MAX_LEVEL; level++) {
			// Each level takes the goal read for the file number that fileNumber returns for it.
			levelConditions.put(level, byFile[LevelDataReaderAgent.fileNumber(level)]);
		}
	}
}
