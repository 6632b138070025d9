/*
 * Gives the big vertical booster the plain element view, which draws only its type's image, with
 * no overlay.
 */
package views;

import app.tile.BigVerticalBoosterElement;

import view.ElementView;

/**
 * The view of the big vertical booster: its type's image (its explosion is a stage effect).
 */
public class BigVerticalBoosterView extends ElementView {

    public BigVerticalBoosterView(BigVerticalBoosterElement element) {
        super(element);
    }
}
