package views;

import app.tile.VariantSoapElement;

import view.ElementView;

/**
 * The view of the soap: its type's image.
 */
public class VariantSoapView extends ElementView {

    public VariantSoapView(VariantSoapElement element) {
        super(element);
    }
}
