/*
 * Draws a move bubble with the plain ElementView behaviour; it adds no behaviour of its own.
 */
package app.view;

import app.tile.IncrDecrElement;

import view.ElementView;

/**
 * The +1/-1 move bubble: the image of its current kind ("element/incr1" or "element/decr1").
 */
public class IncrDecrView extends ElementView {

    public IncrDecrView(IncrDecrElement element) {
        super(element);
    }
}
