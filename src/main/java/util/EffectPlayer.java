/*
 * Starts short visual effects. Every spine variant funnels into playEffect, which builds the
 * actor, adds it to the parent, and attaches a completion listener that removes it and then runs
 * the callback; the Stage overloads simply pass the stage root as the parent. Particle effects go
 * through playParticle, which adds an EffectActor to the stage with input disabled. The other
 * methods are alternate names that forward their arguments unchanged.
 */
package util;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

import app.effect.EffectPresets;
import app.spine.SpineActor;
import effects.EffectActor;

/**
 * One-shot effects. A spine effect is a SpineActor of the skeleton {@code name} (optional scale and
 * skin) that plays one animation at x, y (in the parent's coordinates; the stage's for a Stage),
 * removes itself when the animation completes, then runs the callback. A particle effect is the
 * preset {@code particles/<name>.p} played once at x, y.
 */
public class EffectPlayer {

	public static SpineActor playEffect(String name, float scale, String skin, String animation, float x, float y,
			Group parent, Runnable onComplete) {
		// Final so the completion listener below can remove it.
		final SpineActor actor = new SpineActor(name, scale);
		if (skin != null) {
			actor.setSkin(skin);
		}
		// Effects never take input, so they can't block touches on whatever lies beneath them.
		actor.setTouchable(Touchable.disabled);
		actor.setPosition(x, y);
		parent.addActor(actor);
		// Plays once on track 0; because loop is false, the complete event fires a single time, so
		// removal and the callback each happen once.
		actor.setAnimation(0, animation, false).setListener(new AnimationStateAdapter() {
			@Override
			public void complete(TrackEntry entry) {
				// Removed before the callback runs, so the callback sees the parent without the
				// effect.
				actor.remove();
				if (onComplete != null) {
					onComplete.run();
				}
			}
		});
		return actor;
	}

	public static SpineActor playWithCallback(String name, float scale, String skin, String animation, float x,
			float y, Group parent, Runnable onComplete) {
		return playEffect(name, scale, skin, animation, x, y, parent, onComplete);
	}

	public static SpineActor play(String name, float scale, String skin, String animation, float x, float y,
			Stage stage) {
		return playEffect(name, scale, skin, animation, x, y, stage.getRoot(), null);
	}

	public static SpineActor playAt(String name, float scale, String skin, String animation, float x, float y,
			Stage stage) {
		return play(name, scale, skin, animation, x, y, stage);
	}

	public static SpineActor playWithSkin(String name, float scale, String skin, String animation, float x, float y,
			Stage stage) {
		return play(name, scale, skin, animation, x, y, stage);
	}

	public static SpineActor play(String name, String animation, float x, float y, Group parent) {
		// Scale 1 and the skeleton's default skin.
		return playEffect(name, 1, null, animation, x, y, parent, null);
	}

	public static SpineActor play(String name, String animation, float x, float y, Stage stage) {
		return play(name, animation, x, y, stage.getRoot());
	}

	public static SpineActor playAnimation(String name, String animation, float x, float y, Stage stage) {
		return play(name, animation, x, y, stage);
	}

	public static SpineActor playOnStage(String name, String animation, float x, float y, Stage stage) {
		return play(name, animation, x, y, stage);
	}

	/** Plays the particle preset once at x, y on the stage. */
	public static EffectActor playParticle(String name, float x, float y, Stage stage) {
		// A fresh preset object is built from the name on every call.
		EffectActor actor = new EffectActor(new EffectPresets.EffectPreset(name));
		actor.setTouchable(Touchable.disabled);
		actor.setPosition(x, y);
		stage.addActor(actor);
		return actor;
	}

	public static EffectActor play(String name, float x, float y, Stage stage) {
		return playParticle(name, x, y, stage);
	}
}
