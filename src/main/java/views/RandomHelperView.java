/*
 * Uses ElementView's drawing unchanged for the random helper, so no overlay is added.
 */
package views;

import app.tile.RandomHelperElement;

import view.ElementView;

/**
 * The view of the random helper: its type's image (its explosion is a stage effect).
 */
public class RandomHelperView extends ElementView {

    public RandomHelperView(RandomHelperElement element) {
        super(element);
    }
}
