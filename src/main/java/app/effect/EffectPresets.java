/*
 * A lazily created singleton that maps preset names to ParticleEffectPools. The first request for
 * a name loads the particle file into a prototype and makes its pool; later requests reuse that
 * pool. Each call returns a started effect obtained from the pool.
 */
package app.effect;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import v4.Logger;

/**
 * Particle effects by preset name, pooled. A preset "name" is the libGDX particle file
 * {@code particles/<name>.p} with its images in {@code particles/}. A missing file is logged and gives
 * an effect without emitters (complete at once).
 */
public class EffectPresets {
	private static EffectPresets instance;
	/**
	 * One pool per preset name, kept for the rest of the run.
	 */
	private final Map<String, ParticleEffectPool> pools = new HashMap<>();

	/** Names a particle effect preset. */
	public static class EffectPreset {
		public final String name;

		public EffectPreset(String name) {
			this.name = name;
		}
	}

	public static EffectPresets getInstance() {
		if (instance == null) {
			instance = new EffectPresets();
		}
		return instance;
	}

	/**
	 * A started effect of the preset from its pool; give it back with {@code free()} on the returned
	 * PooledEffect when done.
	 */
	public ParticleEffectPool.PooledEffect createEffect(EffectPreset preset) {
		ParticleEffectPool pool = pools.get(preset.name);
		// Only the first call for a name reads files.
		if (pool == null) {
			ParticleEffect prototype = new ParticleEffect();
			FileHandle file = Gdx.files.internal("particles/" + preset.name + ".p");
			if (file.exists()) {
				try {
					prototype.load(file, Gdx.files.internal("particles"));
				} catch (RuntimeException e) {
					Logger.error("EffectPresets - cannot read " + file.path(), e);
				}
			} else {
				Logger.warn("EffectPresets - missing particle effect " + file.path());
			}
			// Initial capacity 1; at most 20 freed effects are kept for reuse.
			pool = new ParticleEffectPool(prototype, 1, 20);
			pools.put(preset.name, pool);
		}
		ParticleEffectPool.PooledEffect effect = pool.obtain();
		// Started before it is returned, so the caller only needs to update and draw it.
		effect.start();
		return effect;
	}
}
