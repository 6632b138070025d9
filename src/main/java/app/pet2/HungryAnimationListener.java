package app.pet2;

/**
 * Clears RabbitPet.busy on complete, so another click can start a phrase.
 */
public class HungryAnimationListener extends com.esotericsoftware.spine.a_2.c_2 {
    public final RabbitPet pet;
    public HungryAnimationListener(RabbitPet pet){
        this.pet = pet;
    }

    @Override
    public void complete(com.esotericsoftware.spine.a_2.g_2 entry) {
        pet.busy = false;
    }
}
