/*
 * A SpineView that only chooses the helper skeleton path and sets the inherited effect to a burst.
 */
package views;

import app.anim.SpineView;
import app.tile.HelperElement;

/**
 * The view of the helper: its image, its skeleton (spine "element/helper") and the particle burst
 * "littleLight" it plays when it goes off.
 */
public class HelperView extends SpineView {

    public HelperView(HelperElement element) {
        super(element, "element/helper");
        effect = new Burst("littleLight");
    }
}
