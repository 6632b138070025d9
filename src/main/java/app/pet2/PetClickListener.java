/*
 * Handles clicks on a RabbitPet. A hungry pet only plays hungry sounds. Otherwise a pet that is
 * not busy plays a random phrase animation, then looping idle, plus a touch sound, and stays busy
 * until the attached listener clears it.
 */
package app.pet2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public class PetClickListener extends ClickListener {
    public final RabbitPet pet;

    public PetClickListener(RabbitPet pet) {
        this.pet = pet;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Hunger is checked first and returns before busy is read or set, so clicks on a hungry
        // pet never start a phrase.
        if (pet.isHungry()) {
            SoundPlayer.play("game/sound.hungry.role.D");
            pet.playSound(Pet.hungrySounds[MathUtils.random(0, Pet.hungrySounds.length - 1)]);
            return;
        }
        // busy blocks new phrases until the HungryAnimationListener attached below clears it on
        // complete, or at the end of a phrase that another animation replaced.
        if (!pet.busy) {
            SoundPlayer.play("game/sound.hungry.role.D");
            pet.busy = true;
            // MathUtils.random(int, int) includes both ends, so with the five phrases the index
            // runs 0 to 4.
            String animation = pet.phrases.get(MathUtils.random(0, pet.phrases.size() - 1));
            com.esotericsoftware.spine.AnimationState.TrackEntry current = pet.animation.setAnimation(animation, false);
            pet.animation.addAnimation(0, "idle", true, 0);
            // The listener goes on the phrase entry only, not on the queued idle.
            current.setListener(new HungryAnimationListener(pet));

            String sound = Pet.touchSounds[MathUtils.random(0, Pet.touchSounds.length - 1)];
            pet.playSound(sound);
        }
    }
}
