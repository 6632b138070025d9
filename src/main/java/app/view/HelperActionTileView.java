/*
 * Binds a helper action tile to the "element/helperBottle" skeleton; SpineView does all the
 * drawing and animation.
 */
package app.view;

import app.anim.SpineView;
import app.tile.HelperActionTile;

/**
 * The view of the helper bottle: its image, and its skeleton (spine "element/helperBottle") for "explode".
 */
public class HelperActionTileView extends SpineView {

    public HelperActionTileView(HelperActionTile element) {
        super(element, "element/helperBottle");
    }
}
