/*
 * Binds a helper tile to the "element/helper3" skeleton; SpineView does the rest.
 */
package app.view;

import app.anim.SpineView;
import app.tile.HelperTile;

/**
 * The view of the helper tile: its image, and its skeleton (spine "element/helper3") for "explode".
 */
public class HelperTileView extends SpineView {

    public HelperTileView(HelperTile element) {
        super(element, "element/helper3");
    }
}
