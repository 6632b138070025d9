/*
 * Chooses each frame between the parent's drawing and a single colour's region, according to which
 * of the tile's two element fields remain.
 */
package app.view;

import app.tile.DoubleTile;
import app.util.UiUtil;

import com.badlogic.gdx.graphics.g2d.Batch;

import view.ElementView;

/**
 * The two-colour tile: its pair image ("element/doubleAB"...) while both colours are there, then
 * the image of the colour left.
 */
public class DoubleTileView extends ElementView {

    public DoubleTileView(DoubleTile element) {
        super(element);
    }

    @Override
    public void drawElement(Batch batch, float parentAlpha) {
        DoubleTile tile = (DoubleTile) element;
        // With both colours present, the normal image is drawn, which is the pair image.
        if (tile.elementA != null && tile.elementB != null) {
            super.drawElement(batch, parentAlpha);
        } else if (image.visible && (tile.elementA != null || tile.elementB != null)) {
            // Only one colour is non-null here. When both are null, nothing is drawn.
            drawRegion(batch, UiUtil.elementRegion(tile.elementA != null ? tile.elementA : tile.elementB));
        }
    }
}
