/*
 * Fixes the pig's template to "rolePig" and its PetType to pig; all behaviour comes from Pet.
 */
package app.pet2;

import cn.lorrolix.petsystem.enums.PetType;

/** The pig, bound from the template "rolePig" (see Pet). */
public class PigPet extends Pet {

	public PigPet() {
		bindRole("rolePig");
	}

	@Override
	public PetType getPetType() {
		return PetType.pig;
	}
}
