/*
 * The constant names are the passConditionType strings Gson matches in level files.
 */
package cn.lorrolix.match3.core.enums;

/** The goal of a level: clear the bubbles, free the babies, open a path for the chick, beat the boss. */
public enum PassConditionType {
	allBubbles, saveBabies, findPath, beatBoss
}
