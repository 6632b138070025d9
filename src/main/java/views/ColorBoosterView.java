/*
 * Uses ElementView's drawing unchanged for the colour booster, so no overlay is added.
 */
package views;

import app.tile.ColorBoosterElement;

import view.ElementView;

/**
 * The view of the colour booster: its type's image (its explosion is a stage effect).
 */
public class ColorBoosterView extends ElementView {

    public ColorBoosterView(ColorBoosterElement element) {
        super(element);
    }
}
