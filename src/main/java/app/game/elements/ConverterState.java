/*
 * Plain state for a converter, with no behaviour of its own: the element it belongs to and the
 * image drawn over it.
 */
package app.game.elements;

import app.util.UiUtil;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A converter on an element ("converters" q): each turn ConvertToCircleStep turns the element into
 * a circle and back; on a circle, element is the element it came from.
 */
public class ConverterState {
    public Element element;
    public TextureRegion region = UiUtil.getRegion("element/converter");
}
