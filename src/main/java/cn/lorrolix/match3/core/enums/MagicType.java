/*
 * Plain enum: each big variant is a separate constant, not a flag on its normal form.
 */
package cn.lorrolix.match3.core.enums;

/** The effect a magic element has when it goes off (see app.element.factory.MagicFactory). */
public enum MagicType {
	common, bomb, bigBomb, horizontal, bigHorizontal, vertical, bigVertical, same,
	directL, directLT, directR, directRT, incr1, decr1, incr5
}
