/*
 * Two neighbours share the row; two lie above and two below.
 */
package cn.lorrolix.match3.core.enums;

/** The six neighbours of a cell on the hexagonal board. */
public enum Direction {
	left, right, leftTop, rightTop, leftBottom, rightBottom
}
