/*
 * Binds a stone tile to the "element/fan" skeleton; SpineView does all the drawing.
 */
package app.view;

import app.anim.SpineView;
import app.tile.StoneTile;

/**
 * The view of the fan stone: its image, and its skeleton (spine "element/fan") for "explode".
 */
public class StoneTileView extends SpineView {

    public StoneTileView(StoneTile element) {
        super(element, "element/fan");
    }
}
