/*
 * Loads the skeleton named after the baby's type field, e.g. element/babyA, and loops idle on
 * track 0.
 */
package app.tile;

import app.anim.SpineView;

/**
 * The baby's skeleton (spine "element/<baby type>"), looping "idle".
 */
public class BabyView extends SpineView {

    public BabyView(BabyElement element) {
        super(element, "element/" + element.type.name());
        play(0, "idle", true);
    }
}
