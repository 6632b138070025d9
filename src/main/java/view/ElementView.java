/*
 * Renders one board element each frame: first the type's texture under the element's transform,
 * then an optional skeleton kept in step with the element. Subclasses override drawElement and
 * call it first, so their overlays land on top.
 */
package view;

import app.game.elements.Element;
import app.spine.SpineActor;
import app.util.UiUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;

/**
 * Draws a board element (Element.draw calls drawElement, then the overlays): its type's image
 * (UiUtil.elementRegion, "element/<type name>") over the element's 65x65 cell with the element's
 * origin, scale and rotation, and an optional skeleton centred on it.
 */
public class ElementView {
    public Element element;
    /** The element's image; hide() takes it away (an explode animation plays instead). */
    public Layer image;
    /** A skeleton drawn over the image, or null. */
    public SpineActor spine;
    /** "element/indicator", loaded on first use by Element.draw. */
    public Object indicatorRegion;

    public ElementView(Element element) {
        this.element = element;
        // The region is fetched once, when the view is made.
        this.image = new Layer(UiUtil.elementRegion(element.getType()));
    }

    public void drawElement(Batch batch, float parentAlpha) {
        if (image.visible) {
            drawRegion(batch, image.region);
        }
        if (spine != null) {
            // The skeleton is repositioned from the element on every draw before act and draw, so
            // it follows moves, scaling and rotation; act uses the frame delta, so it advances
            // only while it is drawn.
            spine.setPosition(element.getX(Align.center), element.getY(Align.center));
            spine.setScale(element.getScaleX(), element.getScaleY());
            spine.setRotation(element.getRotation());
            spine.act(Gdx.graphics.getDeltaTime());
            spine.draw(batch, parentAlpha);
        }
    }

    /** Draws a TextureRegion over the element's cell; null draws nothing. */
    public void drawRegion(Batch batch, Object region) {
        // The instanceof test makes null, or any object that is not a TextureRegion, draw nothing.
        if (region instanceof TextureRegion) {
            // Width and height come from the element, so the region is stretched to the element's
            // size around its origin.
            batch.draw((TextureRegion) region, element.getX(), element.getY(), element.getOriginX(), element.getOriginY(),
                    element.getWidth(), element.getHeight(), element.getScaleX(), element.getScaleY(), element.getRotation());
        }
    }

    /** An image layer of the view. */
    public static class Layer {
        public TextureRegion region;
        /**
         * Starts visible; hide only switches it off, and nothing here switches it back on.
         */
        public boolean visible = true;

        public Layer(TextureRegion region) {
            this.region = region;
        }

        public void hide() {
            visible = false;
        }
    }
}
