/*
 * On success, sets the pet info's id from the result's Integer data and its user id from the
 * owner, then stores it through the shared PetSystemStore; failure changes nothing.
 */
package app.pet;

import app.rest.ResultCallback;
import app.user.GameUser;
import cn.lorrolix.petsystem.restful.entities.PetInfo;

public class PetSaveCallback implements ResultCallback {
    public final PetInfo info;
    public final GameUser owner;

    public PetSaveCallback(PetInfo info, GameUser owner) {
        this.info = info;
        this.owner = owner;
    }

    @Override
    public void callback(CallbackResult r) {
        if(r.success){
            Integer newId = (Integer)r.data;
            info.setId(newId);
            info.setUserId(owner.user.getId());

            PetSystemStore.getInstance().savePetInfo(info);
        }
    }
}
