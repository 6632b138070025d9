/*
 * Plain enum without fields; a variable of this type holds one state at a time.
 */
package cn.lorrolix.match3.core.enums;

/** A level's state on the map: passed, the one to play now, or still locked. */
public enum LevelState {
	hasPass, current, lock
}
