/*
 * Uses ElementView's drawing unchanged; only the element type accepted differs.
 */
package views;

import app.tile.CloneElement;

import view.ElementView;

/**
 * The view of the clone bubble: its type's image.
 */
public class CloneView extends ElementView {

    public CloneView(CloneElement element) {
        super(element);
    }
}
