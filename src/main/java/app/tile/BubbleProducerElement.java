/*
 * Tile whose random type is resolved once at construction into one of two concrete producer types.
 * It plays the barrier sound on both hit and explosion, and replays its view's explode animation.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;

import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;
import views.BubbleProducerView;

public class BubbleProducerElement extends Element {
	
	public BubbleProducerElement(int column, int row, ElementType type,BoardView gameLevel) {
		super(column, row, type, gameLevel);	
		// Overwrites the type set by the superclass constructor with even odds, so later code sees
		// only bubbleProducerL or bubbleProducerR.
		if (type == ElementType.randomBubbleProducer) {
			if (MathUtils.randomBoolean()) {
				this.type = ElementType.bubbleProducerL;
			} else {
				this.type = ElementType.bubbleProducerR;
			}
		}
	}

	@Override
	public void initView() {
		view = new BubbleProducerView(this);
	}

	@Override
	public void playExplodeSound() {
		SoundPlayer.play("game/sound.barrier.explode");
	}

	@Override
	public void createEffectForType() {
		BubbleProducerView view = (BubbleProducerView) this.view;
		// The view's effect is reset before the explode animation is played once, not looped.
		view.effect.reset();
		view.play(0, "explode", false);
	}
	
	@Override
	public void playHitSound() {
		SoundPlayer.play("game/sound.barrier.explode");
	}
	
	@Override
	public boolean hasSecondaryOverlay() {
		// True only when neither a frozen overlay nor a chain state is attached.
		return this.frozenOverlay == null && this.chainState == null;
	}
	
	@Override
	public float getDelay() {
		return 0.8f;
	}
	


}
