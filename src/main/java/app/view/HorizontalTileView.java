/*
 * Draws a horizontal tile with the plain ElementView behaviour and adds nothing to it.
 */
package app.view;

import app.tile.HorizontalTile;

import view.ElementView;

/**
 * The horizontal tile: its image (its explosion is a stage effect).
 */
public class HorizontalTileView extends ElementView {

    public HorizontalTileView(HorizontalTile element) {
        super(element);
    }
}
