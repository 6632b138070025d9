/*
 * Couples a pet system record with its owner; both references are fixed at construction and are
 * not checked for null.
 */
package cn.lorrolix.petsystem.restful.entities;

import cn.lorrolix.restful.entity.SocializeUser;

/**
 * One row of the pet ranking: a user's pet system record with the user it belongs to.
 */
public class PetSystemUser {
    public final PetSystem petSystem;
    public final SocializeUser user;

    public PetSystemUser(PetSystem petSystem, SocializeUser user) {
        this.petSystem = petSystem;
        this.user = user;
    }
}
