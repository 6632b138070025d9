/*
 * Keeps one current animation and a state time that act advances and draw samples. show resets the
 * time and, only for a zero-sized actor, takes the actor's size from the first frame. act fires a
 * one-shot clip's callback once the animation reports it finished, clearing it first so it runs
 * once.
 */
package app.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import v4.AnimationAssets;
import v4.Logger;

/**
 * An actor that plays frame animations (see AnimationAssets) over its bounds. new AnimationActor(name)
 * loops the animation {@code name} when it has frames; play(clip...) switches to the animation
 * {@code name/clip}. A missing clip is logged and its completion callback still runs.
 */
public class AnimationActor extends Actor {
	public final String name;
	public Animation<TextureRegion> animation;
	public float stateTime;
	public boolean loop = true;
	private Runnable onComplete;

	public AnimationActor(String name) {
		this.name = name;
		// An empty name, or one that AnimationAssets lacks, leaves animation null, and draw then
		// draws nothing.
		if (!name.isEmpty() && AnimationAssets.getInstance().has(name)) {
			show(AnimationAssets.getInstance().getAnimation(name));
		}
	}

	/** Plays the clip once or looping; onComplete runs when a one-shot clip ends. */
	public void play(String clip, boolean loop, Runnable onComplete) {
		// An empty actor name uses the clip as the full name. E.g. name "fx" and clip "hit" give
		// "fx/hit".
		String full = name.isEmpty() ? clip : name + "/" + clip;
		this.loop = loop;
		// Cleared before the lookup, so a callback from an earlier clip cannot fire for the new
		// one.
		this.onComplete = null;
		if (!AnimationAssets.getInstance().has(full)) {
			Logger.warn("AnimationActor - no animation " + full);
			if (onComplete != null) {
				// Posted rather than run at once, so it never runs inside the call to play.
				Gdx.app.postRunnable(onComplete);
			}
			return;
		}
		show(AnimationAssets.getInstance().getAnimation(full));
		// Set after show, so the new clip starts from time 0 together with its callback.
		this.onComplete = onComplete;
	}

	public void play(String clip, boolean loop) {
		play(clip, loop, null);
	}

	/** The track is not used: one clip plays at a time. */
	public void play(int track, String clip, boolean loop) {
		play(clip, loop, null);
	}

	private void show(Animation<TextureRegion> animation) {
		this.animation = animation;
		stateTime = 0;
		// Only a still unsized actor takes the frame size; a size set by the caller is kept across
		// clips.
		if (getWidth() == 0 && getHeight() == 0) {
			TextureRegion first = animation.getKeyFrame(0);
			setSize(first.getRegionWidth(), first.getRegionHeight());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
		// Looping clips never fire onComplete, even when one was passed.
		if (!loop && onComplete != null && animation != null && animation.isAnimationFinished(stateTime)) {
			Runnable r = onComplete;
			// Cleared before running, so the callback can call play again without being lost or
			// repeated.
			onComplete = null;
			r.run();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (animation == null) {
			return;
		}
		Color c = getColor();
		// Both tint and fade come from the actor's colour times the parent alpha.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(animation.getKeyFrame(stateTime, loop), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
		// Reset so later batch draws are not tinted.
		batch.setColor(Color.WHITE);
	}
}
