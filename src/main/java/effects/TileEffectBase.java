/*
 * Base of the tile pop effects, where each subclass only supplies a preset name. play creates a
 * particle effect, and act moves and advances it, then on completion either restarts it or runs
 * the listener. reset runs when the actor goes back to its pool and returns the particle effect to
 * its own pool.
 */
package effects;

import app.effect.EffectPresets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * A pooled actor that plays the particle effect of a popped element (Element.spawnEffect) at its
 * position; when the effect completes its listener gives it back to the pool.
 */
public abstract class TileEffectBase extends Actor implements Pool.Poolable {
    /** The particle preset this kind plays (EffectPresets). */
    public Object target;
    public ParticleEffectPool.PooledEffect effect;
    public boolean loop;
    public Runnable listener;

    protected TileEffectBase(String preset) {
        this.target = preset;
    }

    /** Starts the preset's particles; returns this so the caller can set the listener. */
    public TileEffectBase play(Object preset, boolean loop) {
        if (effect != null) {
            // Frees the old particle effect first, so replaying an actor does not lose a pooled
            // effect.
            effect.free();
        }
        this.loop = loop;
        effect = EffectPresets.getInstance().createEffect(new EffectPresets.EffectPreset(String.valueOf(preset)));
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (effect == null) {
            return;
        }
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            if (loop) {
                effect.reset();
            } else if (listener != null) {
                // Runs on every frame while the effect stays complete, until the listener removes
                // the actor. TileEffectCallback does that, and its Pools.free call ends in reset,
                // which clears the listener.
                listener.run();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (effect != null) {
            effect.draw(batch);
        }
    }

    @Override
    public void reset() {
        if (effect != null) {
            effect.free();
            effect = null;
        }
        listener = null;
        loop = false;
        clearActions();
    }
}
