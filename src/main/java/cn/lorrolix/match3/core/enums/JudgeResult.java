/*
 * Carries no data; each judgement returns exactly one of these four values.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Outcome of judging the board after a shot: keep playing, goal reached with moves left (bonus
 * time), goal reached on the last move, or out of moves without the goal.
 */
public enum JudgeResult {
	goOn, reward, success, fail
}
