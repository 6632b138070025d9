/*
 * Wraps one pooled particle effect in a scene2d actor, so the stage moves, updates and draws it.
 */
package effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.effect.EffectPresets;

/**
 * An actor that plays a pooled particle effect at its position. When a one-shot effect completes, the
 * actor removes itself and gives the effect back to its pool, unless removeOnComplete is false.
 */
public class EffectActor extends Actor {
	public final ParticleEffectPool.PooledEffect effect;
	public boolean removeOnComplete = true;

	public EffectActor(EffectPresets.EffectPreset preset) {
		effect = EffectPresets.getInstance().createEffect(preset);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The position is copied before update so that new particles spawn where the actor is this
		// frame.
		effect.setPosition(getX(), getY());
		effect.update(delta);
		// Because of the parent check, an actor that is not on a stage never frees its effect
		// here.
		if (removeOnComplete && effect.isComplete() && getParent() != null) {
			remove();
			effect.free();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
