/*
 * Binds a key to the "element/key" skeleton; SpineView does all the drawing.
 */
package app.view;

import app.anim.SpineView;
import app.tile.KeyElement;

/**
 * The key: its image and its skeleton (spine "element/key"), whose "explode" opens the door.
 */
public class KeyView extends SpineView {

    public KeyView(KeyElement element) {
        super(element, "element/key");
    }
}
