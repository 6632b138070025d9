/*
 * A SpineView that only chooses the skeleton path and sets the inherited effect to a burst; each
 * explode animation name matches one direction.
 */
package views;

import app.anim.SpineView;
import app.tile.DirectionalBoosterElement;

/**
 * The view of the directional booster ("explode" to the left, "explode2" left-up, "explode3" right-up, "explode4" right): its image, its skeleton (spine "element/direct") and the particle burst
 * "littleLight" it plays when it goes off.
 */
public class DirectionalBoosterView extends SpineView {

    public DirectionalBoosterView(DirectionalBoosterElement element) {
        super(element, "element/direct");
        effect = new Burst("littleLight");
    }
}
