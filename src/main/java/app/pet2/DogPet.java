/*
 * Fixes the dog's template to "roleDog" and its PetType to dog; all behaviour comes from Pet.
 */
package app.pet2;

import cn.lorrolix.petsystem.enums.PetType;

/** The dog, bound from the template "roleDog" (see Pet). */
public class DogPet extends Pet {

	public DogPet() {
		bindRole("roleDog");
	}

	@Override
	public PetType getPetType() {
		return PetType.dog;
	}
}
