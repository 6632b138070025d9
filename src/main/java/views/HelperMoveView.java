/*
 * A SpineView that only chooses the cryolite skeleton path and sets the inherited effect to the
 * tail burst.
 */
package views;

import app.anim.SpineView;
import app.tile.HelperMoveElement;

/**
 * The view of the cryolite: its image, its skeleton (spine "element/cryolite") and the particle burst
 * "helperTail" it plays when it goes off.
 */
public class HelperMoveView extends SpineView {

    public HelperMoveView(HelperMoveElement element) {
        super(element, "element/cryolite");
        effect = new Burst("helperTail");
    }
}
