/*
 * Draws the element's image and then its counter centred on the cell, read afresh from the element
 * on every frame.
 */
package views;

import app.tile.CountedElement;
import app.util.UiBinder;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

import view.ElementView;

/**
 * The vortex bomb: its image and, once it has swallowed bubbles (SwapStep), their number.
 */
public class CountedView extends ElementView {

    public CountedView(CountedElement element) {
        super(element);
    }

    @Override
    public void drawElement(Batch batch, float parentAlpha) {
        super.drawElement(batch, parentAlpha);
        int counter = ((CountedElement) element).counter;
        // A zero count hides the number, and so does a hidden image, so no count is left showing
        // once the image is gone.
        if (counter > 0 && image.visible) {
            BitmapFont font = UiBinder.font();
            // The text box spans the element's width and centres the text in it; y is the cell's
            // centre plus half the cap height, because BitmapFont draws down from y, which puts
            // the capitals in the middle.
            font.draw(batch, String.valueOf(counter), element.getX(), element.getY(Align.center) + font.getCapHeight() / 2f,
                    element.getWidth(), Align.center, false);
        }
    }
}
