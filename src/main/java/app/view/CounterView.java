/*
 * Draws the icon and the count text over whatever SpineView draws for the element, every frame in
 * drawElement. setIcon and setNumber set the fields, and drawElement reads them only while the
 * image is visible.
 */
package app.view;

import app.anim.SpineView;
import app.game.elements.Element;
import app.util.UiBinder;
import app.util.UiUtil;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * A view with a countdown: an icon ("element/<icon>") and a number over the element, and a
 * skeleton for its explode animation.
 */
public class CounterView extends SpineView {
    public TextureRegion icon;
    public String number;

    public CounterView(Element element, String skeletonName) {
        super(element, skeletonName);
    }

    /** Shows "element/<name>" over the element (swapped at once; CounterStep passes no animation). */
    public void setIcon(String name, boolean animate) {
        // Looks the region up on each call; a missing image gives the white placeholder and one
        // warning.
        icon = UiUtil.getRegion("element/" + name);
    }

    /** Shows text as the count (slot 0 is the only one); visible false hides it. */
    public void setNumber(int slot, String text, boolean visible, int delay) {
        // A null number is what drawElement checks to skip the text.
        number = visible ? text : null;
    }

    @Override
    public void drawElement(Batch batch, float parentAlpha) {
        super.drawElement(batch, parentAlpha);
        if (image.visible && icon != null) {
            drawRegion(batch, icon);
        }
        if (image.visible && number != null) {
            BitmapFont font = UiBinder.font();
            // Centred across the element's width. Adding half the cap height to the centre y puts
            // the middle of the text on the element's centre, since draw takes y as the top of the
            // text.
            font.draw(batch, number, element.getX(), element.getY(Align.center) + font.getCapHeight() / 2f,
                    element.getWidth(), Align.center, false);
        }
    }
}
