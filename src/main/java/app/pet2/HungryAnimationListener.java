package app.pet2;

/**
 * Clears RabbitPet.busy on complete, or at the end of a phrase that feeding, bathing or dressing
 * replaced before it completed, so another click can start a phrase.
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

    @Override
    public void end(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
        pet.busy = false;
    }
}
