package views;

import app.tile.VerticalBoosterElement;

import view.ElementView;

/**
 * The view of the vertical booster: its type's image (its explosion is a stage effect).
 */
public class VerticalBoosterView extends ElementView {

    public VerticalBoosterView(VerticalBoosterElement element) {
        super(element);
    }
}
