/*
 * Static, non-instantiable bridge that hands the skeleton and the given ActorRegistry straight to
 * PetVisuals.applyState, adding no logic of its own.
 */
package pets;

import app.pet.PetVisuals;
import app.screenui.ActorRegistry;
import app.spine.SpineActor;

/**
 * Dresses a role skeleton outside the pet screen (LevelScreen's partner rigs) in the clothes a pet
 * wears, from the pet's saved state (PetSystemStore.loadPetState).
 */
public final class PetSkinBinder {

	private PetSkinBinder() {
	}

	public static void apply(SpineActor spine, ActorRegistry petState) {
		PetVisuals.applyState(spine, petState);
	}
}
