/*
 * Run when a covering bolt lands: binds a new BubbleProducer to the target element and stores it
 * as that element's shieldEffect; a null target does nothing.
 */
package app.board.animation;

import app.game.elements.BubbleProducer;
import app.game.elements.Element;

public class CoveringStateRunnable implements Runnable {

	public final Element releatedEle;

	public CoveringStateRunnable(ProducerFreezeStep producerFreezeStep, Element releatedEle) {
		this.releatedEle = releatedEle;
	}

	@Override
	public void run() {
		if (releatedEle != null) {
			BubbleProducer bp = new BubbleProducer();
			bp.bind(releatedEle);
			releatedEle.shieldEffect = bp;
		}
	}
}
