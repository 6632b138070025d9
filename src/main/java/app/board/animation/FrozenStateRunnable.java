/*
 * Run when a frozen bolt lands: binds a new FrozenProducer to the target and stores it as
 * electricEffect, so ProducerFreezeStep can treat that target as a producer on a later run.
 */
package app.board.animation;

import app.game.elements.Element;
import app.game.elements.FrozenProducer;

public class FrozenStateRunnable implements Runnable {

	public final Element releatedEle;

	public FrozenStateRunnable(ProducerFreezeStep producerFreezeStep, Element releatedEle) {
		this.releatedEle = releatedEle;
	}

	@Override
	public void run() {
		if (releatedEle != null) {
			FrozenProducer fp = new FrozenProducer();
			fp.bind(releatedEle);
			releatedEle.electricEffect = fp;
		}
	}
}
