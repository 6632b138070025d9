/*
 * Plain data holder for one pet's type and its four care timestamps; it has no logic, so every
 * conversion happens in the store that fills it.
 */
package model;

import cn.lorrolix.petsystem.enums.PetType;

/**
 * The care times of one pet, in epoch milliseconds, as PetSystemStore.getPet gives them and savePet
 * stores them back into the pet's record (feed, wash and play times; sleepTime is kept in the
 * record's dress-time field, the fourth timestamp it has).
 */
public class PetState {
	public PetType type;
	public long feedTime;
	public long washTime;
	public long playTime;
	public long sleepTime;
}
