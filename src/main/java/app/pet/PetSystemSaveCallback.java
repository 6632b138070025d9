/*
 * Handles the reply to saving the pet system. On success it copies the returned id and the owner's
 * user id into the object that was sent, and into a freshly loaded local copy, which it stores
 * again. A failed reply changes nothing.
 */
package app.pet;

import app.rest.ResultCallback;
import app.user.GameUser;
import cn.lorrolix.petsystem.restful.entities.PetSystem;

/**
 * Answers PetSystemService.savePetSystem: on success the pet system takes the new server id and the
 * owner's user id, and both are stored locally (over the current local state, which may have moved
 * on since the request), so later submits update that record.
 */
public class PetSystemSaveCallback implements ResultCallback {
	public final PetSystem petSystem;
	public final GameUser owner;

	public PetSystemSaveCallback(PetSystem petSystem, GameUser owner) {
		this.petSystem = petSystem;
		this.owner = owner;
	}

	@Override
	public void callback(CallbackResult r) {
		if (r.success) {
			// The reply's data is the new id and must be an Integer here.
			petSystem.setId((Integer) r.data);
			petSystem.setUserId(owner.user.getId());
			PetSystemStore store = PetSystemStore.getInstance();
			// The stored copy is reloaded and only its id and user id change, so local changes
			// made since the request are kept.
			PetSystem current = store.loadPetSystem();
			current.setId(petSystem.getId());
			current.setUserId(petSystem.getUserId());
			store.savePetSystem(current);
		}
	}
}
