/*
 * Orders bubble producers by row, highest first: rows 3 and 7 give 7 - 3 = 4, which puts row 7
 * first.
 */
package app.board.animation;

import app.tile.BubbleProducerElement;

import java.util.Comparator;

public class RowComparator implements Comparator {

	public RowComparator(BubbleProducerSpread spread) {
	}

	@Override
	public int compare(Object o1, Object o2) {
		return ((BubbleProducerElement) o2).row - ((BubbleProducerElement) o1).row;
	}
}
