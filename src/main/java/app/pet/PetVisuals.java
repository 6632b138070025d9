/*
 * Shows clothes on a skeleton and maintains the wearing list stored in the pet's ActorRegistry.
 * applyState is the single redraw: it empties every slot of every SlotType and then shows each
 * saved code. The permanent operations change the list, save it through PetSystemStore and call
 * applyState. The try on and its end touch only the skeleton.
 */
package app.pet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.screenui.ActorRegistry;
import app.screenui.ConsentDialogBuilder;
import app.spine.SpineActor;
import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.SlotType;

/**
 * Shows clothes on a pet's skeleton and keeps the pet's saved wearing list (ActorRegistry mode 6 from
 * PetSystemStore.loadPetState) in step. Each ClothingType shows as the attachment named like the
 * constant (e.g. "headwear3") in the slots of its SlotType ("clothes", "glasses", "headwear"); a pet
 * wears at most one item per slot.
 */
public final class PetVisuals {

	private PetVisuals() {
	}

	/** Shows the saved clothes: every clothing slot is emptied, then each worn item is shown. */
	public static void applyState(SpineActor spine, ActorRegistry state) {
		// Every slot is cleared first, so an item dropped from the list disappears too.
		for (SlotType slot : SlotType.values()) {
			clearSlot(slot, spine);
		}
		for (String code : wearing(state)) {
			ClothingType type = ClothingType.getClothingType(code);
			// Codes that no ClothingType matches are skipped silently.
			if (type != null) {
				show(type, spine);
			}
		}
	}

	/** Takes the item off for good (DressScreen's take off): it leaves the saved wearing list. */
	public static void dressUp(ClothingType clothing, SpineActor spine, ActorRegistry state) {
		// A code that is not on the list leaves the list unchanged, but the state is saved either
		// way.
		wearing(state).remove(clothing.code);
		PetSystemStore.getInstance().savePetState(state);
		applyState(spine, state);
	}

	/** Tries the item on (DressScreen's try on): it is shown, nothing is saved. */
	public static void takeOffClothing(ClothingType clothing, SpineActor spine) {
		show(clothing, spine);
	}

	/** Ends a try on: the item's slot is emptied; the caller shows the saved state again. */
	public static void removeClothing(ClothingType clothing, SpineActor spine) {
		clearSlot(clothing.slotType, spine);
	}

	/**
	 * Puts the item on for good (DressScreen's wear, also right after a purchase): it replaces what the
	 * pet wore in the same slot, is saved as worn, and is added to the owned clothes if missing.
	 */
	@SuppressWarnings("unchecked")
	public static void equipClothing(ClothingType clothing, SpineActor spine, ActorRegistry state) {
		List<String> worn = wearing(state);
		for (Iterator<String> it = worn.iterator(); it.hasNext();) {
			ClothingType other = ClothingType.getClothingType(it.next());
			// Unknown codes are dropped along with the item in the same slot. Wearing [headwear3,
			// glasses1] and equipping headwear5 leaves [glasses1, headwear5].
			if (other == null || other.slotType == clothing.slotType) {
				it.remove();
			}
		}
		worn.add(clothing.code);
		PetSystemStore store = PetSystemStore.getInstance();
		store.savePetState(state);

		ConsentDialogBuilder system = store.loadPetSystemState();
		// The owned codes list is taken from the closeButton field of the loaded system state.
		List<String> owned = (List<String>) system.closeButton;
		if (!owned.contains(clothing.code)) {
			owned.add(clothing.code);
			// The system state is saved only when the code was new, so an item already owned
			// causes no second write.
			store.savePetSystemState(system);
		}
		applyState(spine, state);
	}

	@SuppressWarnings("unchecked")
	private static List<String> wearing(ActorRegistry state) {
		// A missing list is created and kept in the state, so changes made through the returned
		// list end up in what is saved.
		if (state.dressWearingItems == null) {
			state.dressWearingItems = new ArrayList<String>();
		}
		return (List<String>) state.dressWearingItems;
	}

	private static void show(ClothingType clothing, SpineActor spine) {
		for (String slot : clothing.slotType.slotNames) {
			// The attachment name is the enum constant's name, and it is set in every slot named
			// by its SlotType.
			spine.setAttachment(slot, clothing.name());
		}
	}

	private static void clearSlot(SlotType slotType, SpineActor spine) {
		for (String slot : slotType.slotNames) {
			spine.setAttachment(slot, null);
		}
	}
}
