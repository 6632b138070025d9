/*
 * Holds a level's goal as parsed from JSON; the moves a game gets are computed from the file's
 * limit plus any moves added before the start.
 */
package cn.lorrolix.match3.core.entity;

import app.board.TargetPair;
import cn.lorrolix.match3.core.enums.PassConditionType;

/**
 * A level's goal: its type, the number of shots (moves) and the target to reach. In a level file:
 * {@code "passCondition": {"passConditionType": "saveBabies", "moveLimit": 25,
 * "targetPair": {"type": "baby", "targetCount": 4}}}.
 */
public class PassCondition {
	public PassConditionType passConditionType;
	public int moveLimit;
	/** Extra moves granted before the level starts (a watched ad gives 4); not in level files. */
	public int preAddMoves;
	/**
	 * Null when the file leaves it out; the reader then builds one.
	 */
	public TargetPair targetPair;

	public PassConditionType getPassConditionType() {
		return passConditionType;
	}

	/** The level's moves including the pre-added ones. */
	public int getMoveLimit() {
		// moveLimit 25 with preAddMoves 4 gives 29.
		return moveLimit + preAddMoves;
	}

	public TargetPair getTargetPair() {
		return targetPair;
	}
}
