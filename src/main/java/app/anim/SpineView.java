/*
 * Extends ElementView with a SpineActor skeleton and an optional particle Burst. Animation calls
 * go straight to the skeleton. drawElement draws the inherited view first and the burst on top,
 * and the burst moves, advances and frees its pooled effect as it draws.
 */
package app.anim;

import app.effect.EffectPresets;
import app.game.elements.Element;
import app.spine.SpineActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;

import view.ElementView;

/**
 * An element view with its own skeleton (spine/<skeletonName>.json), drawn over the element's
 * image and centred on it; the kinds that animate (explode, create, idle...) use it.
 */
public class SpineView extends ElementView {
    public final SpineActor skeleton;
    public final AnimationState animationState;
    /** A particle burst of the view that reset() starts, or null. */
    public Burst effect;

    public SpineView(Element element, String skeletonName) {
        super(element);
        skeleton = new SpineActor(skeletonName);
        // A shortcut to the skeleton's own AnimationState, not a separate copy.
        animationState = skeleton.state;
        // Also stores the skeleton in the inherited spine field.
        spine = skeleton;
    }

    public AnimationState.TrackEntry play(int track, String animation, boolean loop) {
        return skeleton.setAnimation(track, animation, loop);
    }

    @Override
    public void drawElement(Batch batch, float parentAlpha) {
        // The burst is drawn after the element, so it appears on top.
        super.drawElement(batch, parentAlpha);
        if (effect != null) {
            effect.draw(batch, element);
        }
    }

    /**
     * Queues the animation on the track; unlike play, it does not replace what is currently
     * playing.
     */
    public AnimationState.TrackEntry addAnimation(int track, String animation, boolean loop, float delay) {
        return skeleton.addAnimation(track, animation, loop, delay);
    }

    /**
     * A one-shot particle effect of the view (EffectPresets), drawn on the element's centre after
     * reset() starts it, until it completes.
     */
    public static class Burst {
        public final String preset;
        public ParticleEffectPool.PooledEffect effect;

        public Burst(String preset) {
            this.preset = preset;
        }

        /** Starts the effect again from its beginning. */
        public void reset() {
            if (effect == null) {
                // The first reset obtains a pooled effect from EffectPresets; later resets restart
                // the same instance until it is freed.
                effect = EffectPresets.getInstance().createEffect(new EffectPresets.EffectPreset(preset));
            } else {
                effect.reset();
            }
        }

        /**
         * Nothing is drawn until reset has been called.
         */
        public void draw(Batch batch, Element element) {
            if (effect != null) {
                // Re-centred every frame, so the effect follows the element as it moves.
                effect.setPosition(element.getX(Align.center), element.getY(Align.center));
                // The effect advances only inside draw, so it pauses while the view is not drawn.
                effect.draw(batch, Gdx.graphics.getDeltaTime());
                if (effect.isComplete()) {
                    // free returns the effect to its pool; clearing the reference makes the next
                    // reset fetch a fresh one.
                    effect.free();
                    effect = null;
                }
            }
        }
    }
}
