/*
 * Draws the element's image, then the region of the colour it has taken over it at a fading alpha.
 * Both counters climb toward 1 inside drawElement, so the fade runs only while the view is being
 * drawn.
 */
package views;

import app.tile.TransformableElement;
import app.util.UiUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import view.ElementView;

/**
 * The mirror: its own image, and over it the colour it has taken (targetType), fading in as the
 * transform plays. MirrorStep sets progress to 0 to play it again; alpha 0 hides the colour, which
 * then fades in over half a second.
 */
public class TransformableView extends ElementView {
    /** The transform's progress, 0 to 1 over half a second. */
    public float progress = 1;
    /** How much of the taken colour shows, 0 to 1. */
    public float alpha = 1;

    public TransformableView(TransformableElement element) {
        super(element);
    }

    @Override
    public void drawElement(Batch batch, float parentAlpha) {
        super.drawElement(batch, parentAlpha);
        TransformableElement mirror = (TransformableElement) element;
        // Twice the frame delta makes 0 to 1 take half a second: at 60 frames a second each frame
        // adds about 0.033, so the fade lasts 30 frames.
        float step = Gdx.graphics.getDeltaTime() * 2;
        progress = Math.min(1, progress + step);
        alpha = Math.min(1, alpha + step);
        if (mirror.targetType != null && image.visible) {
            Color c = batch.getColor();
            // The alpha is kept in a local because c can be the batch's own colour object, which
            // the next setColor overwrites; the last call restores it for whatever is drawn next.
            float a = c.a;
            batch.setColor(c.r, c.g, c.b, a * alpha);
            drawRegion(batch, UiUtil.elementRegion(mirror.targetType));
            batch.setColor(c.r, c.g, c.b, a);
        }
    }
}
