/*
 * One helper that sets popped on every element of a list, leaving the list itself unchanged.
 */
package app.util;

import app.game.elements.Element;

import java.util.List;

/**
 * Helpers over lists of board elements.
 */
public class ElementListUtil {

	/** Marks every element of a removal list as popped before the list is handed to the refill. */
	public static void arrange(List<Element> elements) {
		for (Element element : elements) {
			element.popped = true;
		}
	}
}
