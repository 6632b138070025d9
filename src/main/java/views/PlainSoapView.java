/*
 * Uses ElementView's drawing unchanged; only the element type accepted differs.
 */
package views;

import app.tile.VariantSoapElement;

import view.ElementView;

/**
 * The view of the broom: its type's image.
 */
public class PlainSoapView extends ElementView {

    public PlainSoapView(VariantSoapElement element) {
        super(element);
    }
}
