package app.pet2;

/**
 * Clears RabbitPet.busy on complete, so another click can start a phrase.
 */
public class HungryAnimationListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final RabbitPet pet;
    public HungryAnimationListener(RabbitPet pet){
        this.pet = pet;
    }

    @Override
    public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        pet.busy = false;
    }
}
