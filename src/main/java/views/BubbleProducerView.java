/*
 * A SpineView whose constructor only picks the skeleton path and sets the inherited effect to a
 * new burst; the drawing itself lives in SpineView.
 */
package views;

import app.anim.SpineView;
import app.tile.BubbleProducerElement;

/**
 * The view of the bubble producer: its image, its skeleton (spine "element/bubbleProducer") and the particle burst
 * "littleLight" it plays when it goes off.
 */
public class BubbleProducerView extends SpineView {

    public BubbleProducerView(BubbleProducerElement element) {
        super(element, "element/bubbleProducer");
        effect = new Burst("littleLight");
    }
}
