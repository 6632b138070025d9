/*
 * Fixes the cat's template to "roleCat" and its PetType to cat; all behaviour comes from Pet.
 */
package app.pet2;

import cn.lorrolix.petsystem.enums.PetType;

/** The cat, bound from the template "roleCat" (see Pet). */
public class CatPet extends Pet {

	public CatPet() {
		bindRole("roleCat");
	}

	@Override
	public PetType getPetType() {
		return PetType.cat;
	}
}
