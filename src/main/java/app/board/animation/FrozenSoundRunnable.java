/*
 * Plays the frozen-creation sound when run as a step inside an action sequence.
 */
package app.board.animation;

import app.util.SoundPlayer;

public class FrozenSoundRunnable implements Runnable {

	public FrozenSoundRunnable(ProducerFreezeStep producerFreezeStep) {
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.frozen.create");
	}
}
