/*
 * One boolean test that the tutorial code asks before showing a guide or ending a step.
 */
package guide;

/**
 * A tutorial condition (the requirement or step condition of a guide in guides.xml): the guide or
 * step runs only when check() holds. Implementations live in cn.lorrolix.common.guide.checkers.
 */
public interface GuideChecker {
	boolean check();
}
