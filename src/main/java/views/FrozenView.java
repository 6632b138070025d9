/*
 * A SpineView that only chooses the frozen skeleton path and sets the inherited effect to its own
 * burst.
 */
package views;

import app.anim.SpineView;
import app.tile.FrozenElement;

/**
 * The view of the frozen tile: its image, its skeleton (spine "element/frozen") and the particle burst
 * "frozenExplode" it plays when it goes off.
 */
public class FrozenView extends SpineView {

    public FrozenView(FrozenElement element) {
        super(element, "element/frozen");
        effect = new Burst("frozenExplode");
    }
}
