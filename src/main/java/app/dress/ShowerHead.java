/*
 * An EffectActor built from a preset, kept after its effect completes so that it can be sprayed
 * again.
 */
package app.dress;

import app.effect.EffectPresets;
import effects.EffectActor;

/**
 * The water of DressScreen's shower head: a particle effect (preset "watering") that stays in place
 * between sprays; DressScreen starts it on touch down and lets it complete on touch up.
 */
public class ShowerHead extends EffectActor {

	public ShowerHead(EffectPresets.EffectPreset preset) {
		super(preset);
		removeOnComplete = false;
	}
}
