/*
 * Gives the big horizontal booster the plain element view, which draws only its type's image, with
 * no overlay.
 */
package views;

import app.tile.BigHorizontalBoosterElement;

import view.ElementView;

/**
 * The view of the big horizontal booster: its type's image (its explosion is a stage effect).
 */
public class BigHorizontalBoosterView extends ElementView {

    public BigHorizontalBoosterView(BigHorizontalBoosterElement element) {
        super(element);
    }
}
