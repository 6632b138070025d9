/*
 * Each actor owns its Skeleton and AnimationState, built over SkeletonData that a static cache
 * shares by name and fills on first use. All playing methods go through setAnimation or
 * addAnimation, which check the name and fall back to empty animations. Each frame act advances
 * the state and applies it to the skeleton. draw then positions, scales, rotates and tints the
 * skeleton from the actor's transform, renders it and restores what it changed.
 */
package app.spine;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.AnimationStateListener;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

import app.util.UiUtil;
import v4.Logger;

/**
 * A scene2d actor that draws a spine skeleton. The skeleton {@code name} is read from
 * {@code spine/<name>.json} (spine 3.7 JSON) with {@code spine/<name>.atlas} loaded through the asset
 * manager; the SkeletonData is cached per name. The skeleton's origin is drawn at the actor's centre
 * (its position when it has no size); the actor's scale, rotation and colour apply to it.
 * <p>
 * A missing skeleton or animation is logged and never throws: the animation is replaced by an empty
 * one that completes at once, so listeners and callbacks still run.
 */
public class SpineActor extends Actor {
	/**
	 * Keyed by skeleton name and never emptied; a placeholder stored for a missing skeleton is
	 * kept as well.
	 */
	private static final Map<String, SkeletonData> cache = new HashMap<>();
	/**
	 * One renderer is shared by every actor and created at the first draw.
	 */
	private static SkeletonRenderer renderer;

	public final String name;
	public final float skeletonScale;
	public Skeleton model;
	public AnimationStateData stateData;
	public AnimationState state;
	/** Set by act; when the actor is drawn without being acted (drawn by an owner), draw advances it. */
	private boolean acted;
	private final Color tmpColor = new Color();

	public SpineActor(String name) {
		this(name, 1f);
	}

	public SpineActor(String name, float scale) {
		this.name = name;
		this.skeletonScale = scale;
		// Each actor owns its pose and animation state, so two actors of the same skeleton animate
		// independently.
		model = new Skeleton(data(name));
		stateData = new AnimationStateData(model.getData());
		state = new AnimationState(stateData);
	}

	private static SkeletonData data(String name) {
		String atlasPath = "spine/" + name + ".atlas";
		AssetManager am = UiUtil.assets();
		SkeletonData data = cache.get(name);
		// A cached entry is reused when it is a placeholder without bones or its atlas is still
		// loaded. Data whose atlas was unloaded is read again with a reloaded atlas. A failed
		// skeleton stays a placeholder and is not retried.
		if (data != null && (data.getBones().isEmpty() || am.isLoaded(atlasPath, TextureAtlas.class))) {
			return data;
		}
		FileHandle json = Gdx.files.internal("spine/" + name + ".json");
		if (!json.exists() || !Gdx.files.internal(atlasPath).exists()) {
			Logger.warn("SpineActor - missing skeleton spine/" + name + ".json/.atlas");
			data = new SkeletonData();
		} else {
			try {
				if (!am.isLoaded(atlasPath, TextureAtlas.class)) {
					am.load(atlasPath, TextureAtlas.class);
					// Blocks until the atlas is loaded, so the first creation of a skeleton stalls
					// the calling thread for the load.
					am.finishLoadingAsset(atlasPath);
				}
				data = new SkeletonJson(am.get(atlasPath, TextureAtlas.class)).readSkeletonData(json);
			} catch (RuntimeException e) {
				Logger.error("SpineActor - cannot read skeleton " + name, e);
				// A skeleton that cannot be read becomes an empty placeholder, so the constructor
				// does not throw for it.
				data = new SkeletonData();
			}
		}
		cache.put(name, data);
		return data;
	}

	// ---- animations ----

	/** Plays the animation on the track now; a missing one is logged and replaced by an empty one. */
	public TrackEntry setAnimation(int track, String animation, boolean loop) {
		if (!has(animation)) {
			// With a mix duration of 0, the empty animation replaces the track's current one at
			// once.
			return state.setEmptyAnimation(track, 0);
		}
		return state.setAnimation(track, animation, loop);
	}

	public TrackEntry setAnimation(String animation, boolean loop) {
		return setAnimation(0, animation, loop);
	}

	/** The form with a delay queues, like spine's addAnimation: the animation follows the track's current one. */
	public TrackEntry setAnimation(int track, String animation, boolean loop, float delay) {
		return addAnimation(track, animation, loop, delay);
	}

	/** Queues the animation after the track's current one, delay seconds after its end. */
	public TrackEntry addAnimation(int track, String animation, boolean loop, float delay) {
		if (!has(animation)) {
			// The empty animation is queued with the same delay, so animations queued after it
			// keep their place.
			return state.addEmptyAnimation(track, 0, delay);
		}
		return state.addAnimation(track, animation, loop, delay);
	}

	public TrackEntry play(String animation, boolean loop) {
		return setAnimation(0, animation, loop);
	}

	public TrackEntry playAnimation(String animation, boolean loop) {
		return setAnimation(0, animation, loop);
	}

	/** Plays the animation and runs onComplete once, when it first completes. */
	public TrackEntry playAnimation(String animation, boolean loop, Runnable onComplete) {
		return playAnimation(0, animation, loop, false, onComplete);
	}

	/**
	 * Plays the animation on the track, queued after the current one when queue is true, and runs
	 * onComplete (if any) once, when it first completes.
	 */
	public TrackEntry playAnimation(int track, String animation, boolean loop, boolean queue, Runnable onComplete) {
		TrackEntry entry = queue ? addAnimation(track, animation, loop, 0) : setAnimation(track, animation, loop);
		if (onComplete != null) {
			// setListener replaces any listener already on this entry.
			entry.setListener(new AnimationStateAdapter() {
				boolean done;

				@Override
				public void complete(TrackEntry e) {
					// complete fires at the end of every loop of a looping animation, and done
					// limits onComplete to the first.
					if (!done) {
						done = true;
						onComplete.run();
					}
				}
			});
		}
		return entry;
	}

	public TrackEntry setTrackAnimation(int track, String animation, boolean loop, boolean queue, Runnable onComplete) {
		return playAnimation(track, animation, loop, queue, onComplete);
	}

	/**
	 * Plays the animation, then hands its completion to the listener: an AnimationStateListener is set
	 * on the track entry, a Runnable runs once when it completes.
	 */
	public TrackEntry playAnimationThen(String animation, boolean loop, Object listener) {
		if (listener instanceof AnimationStateListener) {
			TrackEntry entry = setAnimation(0, animation, loop);
			entry.setListener((AnimationStateListener) listener);
			return entry;
		}
		// A listener of neither type plays the animation with no callback.
		return playAnimation(animation, loop, listener instanceof Runnable ? (Runnable) listener : null);
	}

	private boolean has(String animation) {
		// A null name counts as missing and is logged as well.
		if (animation != null && model.getData().findAnimation(animation) != null) {
			return true;
		}
		Logger.warn("SpineActor - " + name + " has no animation " + animation);
		return false;
	}

	/** Switches to the skin; a missing skin is logged. */
	public void setSkin(String skin) {
		if (model.getData().findSkin(skin) == null) {
			Logger.warn("SpineActor - " + name + " has no skin " + skin);
			return;
		}
		model.setSkin(skin);
		// Every slot takes its setup attachment from the new skin, which also drops attachments
		// set earlier with setAttachment.
		model.setSlotsToSetupPose();
	}

	/** Shows the attachment in the slot; a missing slot or attachment is logged. */
	public void setAttachment(String slot, String attachment) {
		try {
			model.setAttachment(slot, attachment);
		} catch (IllegalArgumentException e) {
			// Skeleton.setAttachment throws IllegalArgumentException for an unknown slot or
			// attachment name, which is logged here instead.
			Logger.warn("SpineActor - " + name + ": " + e.getMessage());
		}
	}

	/** Clears every track and puts the skeleton back in its setup pose. */
	public void reset() {
		state.clearTracks();
		model.setToSetupPose();
	}

	// ---- scene2d ----

	@Override
	public void act(float delta) {
		super.act(delta);
		advance(delta);
	}

	private void advance(float delta) {
		state.update(delta);
		state.apply(model);
		acted = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// draw advances by the frame's delta only when act has not run since the last draw, so the
		// animation moves once per frame either way.
		if (!acted) {
			advance(Gdx.graphics.getDeltaTime());
		}
		acted = false;
		// This is the actor's centre after scaling about its origin: x 100, width 200, origin 0
		// and scale 0.5 give 100 + 100 * 0.5 = 150. With no size it is simply the position.
		float x = getX() + getOriginX() + (getWidth() / 2f - getOriginX()) * getScaleX();
		float y = getY() + getOriginY() + (getHeight() / 2f - getOriginY()) * getScaleY();
		model.setPosition(x, y);
		model.setScale(skeletonScale * getScaleX(), skeletonScale * getScaleY());
		Bone root = model.getRootBone();
		float rootRotation = root != null ? root.getRotation() : 0;
		if (root != null) {
			// The actor's rotation is added to the root bone only for the world transform and then
			// taken back, so repeated draws do not add it up.
			root.setRotation(rootRotation + getRotation());
		}
		model.updateWorldTransform();
		if (root != null) {
			root.setRotation(rootRotation);
		}

		Color color = model.getColor();
		tmpColor.set(color);
		// The skeleton is tinted by the actor's colour with parentAlpha on top: alpha 1 * 0.5 *
		// 0.8 = 0.4. The saved colour is put back after drawing, so the tint does not compound.
		color.mul(getColor()).a *= parentAlpha;
		// SkeletonRenderer switches blend functions for slot blend modes, so the batch's own are
		// saved here and restored after.
		int src = batch.getBlendSrcFunc(), dst = batch.getBlendDstFunc();
		if (renderer == null) {
			renderer = new SkeletonRenderer();
		}
		// The PolygonSpriteBatch form also renders mesh attachments, while the plain Batch form
		// handles region attachments only.
		if (batch instanceof PolygonSpriteBatch) {
			renderer.draw((PolygonSpriteBatch) batch, model);
		} else {
			renderer.draw(batch, model);
		}
		batch.setBlendFunction(src, dst);
		color.set(tmpColor);
	}
}
