/*
 * A rabbit pet actor whose look is a Spine animation taken from the roleRabbit layout. The phrase
 * list drives the random animations PetClickListener plays, and busy is the flag that listener
 * sets and HungryAnimationListener clears. Care actions play an animation followed by looping idle
 * and update PetSystemStore; feed, bathe and equip also play a random sound. Hunger and dirt come
 * from the stored feed and wash times compared with the clock, and a missing time counts as 0.
 * refreshState rebuilds the loop, skin and clothing from that stored state.
 */
package app.pet2;

import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import app.pet.PetSystemStore;
import app.pet.PetVisuals;
import app.screenui.ActorRegistry;
import app.spine.SpineActor;
import app.util.UiBinder;

public class RabbitPet extends Pet {
    public List<String> phrases = new ArrayList<String>();

    public boolean busy;

    public SpineActor animation;

    public RabbitPet(){
        phrases.add("boring");
        phrases.add("boring2");
        phrases.add("touch");
        phrases.add("happy");
        phrases.add("walk");

        // The role actor is looked up after binding, so it comes from the roleRabbit layout.
        UiBinder.bind(this, "roleRabbit");
        animation = this.findActor("role");
        animation.setSkin("Clean");
        // Plays at 0.3 speed here; refreshState later sets 0.2, which then stays.
        animation.state.setTimeScale(0.3f);

        this.addListener(new PetClickListener(this));

        setName(PetType.rabbit.code);
    }

    @Override
    public PetType getPetType() {
        return PetType.rabbit;
    }


    @Override
    public void feed(FoodType food) {
        // Queue order: feed plays once, then eat once, then idle loops; each addAnimation with
        // delay 0 starts when the entry before it ends.
        animation.setAnimation("feed", false);
        animation.addAnimation(0, "eat", false, 0);
        animation.addAnimation(0, "idle", true, 0);

        // One unit of the food is consumed per feed, and the happy value added comes from the food
        // type.
        PetSystemStore.getInstance().consumeFood(food, 1);
        PetSystemStore.getInstance().markFed(PetType.rabbit);
        PetSystemStore.getInstance().addHappyValue(food.happyValue);

        playSound(Pet.feedSounds[MathUtils.random(0, Pet.feedSounds.length - 1)]);
    }

    @Override
    public void bathe(SoapType soap) {
        // The skin is reset to Clean before the wash, so a Dirty skin set by refreshState is
        // replaced at once.
        animation.setSkin("Clean");

        animation.setAnimation("washUp", true);
        animation.addAnimation(0, "idle", true, 0);

        PetSystemStore.getInstance().consumeSoap(soap, 1);
        PetSystemStore.getInstance().markWashed(PetType.rabbit);
        PetSystemStore.getInstance().addHappyValue(soap.happyValue);

        playSound(Pet.washSounds[MathUtils.random(0, Pet.washSounds.length - 1)]);
    }

    @Override
    public void dressUp(ClothingType clothing) {
        playHappyAnimation();
        // The stored state goes to PetVisuals together with the item; takeOffClothing passes no
        // state.
        ActorRegistry state = PetSystemStore.getInstance().loadPetState(PetType.rabbit);
        PetVisuals.dressUp(clothing, animation, state);
    }

    @Override
    public void takeOffClothing(ClothingType clothing) {
        playHappyAnimation();
        PetVisuals.takeOffClothing(clothing, animation);
    }

    @Override
    public void swapClothing(ClothingType replacement) {
        playHappyAnimation();
        // Removes the item first, then reapplies the whole stored state, so anything the store
        // still records is put back on.
        PetVisuals.removeClothing(replacement, animation);
        ActorRegistry state = PetSystemStore.getInstance().loadPetState(PetType.rabbit);
        PetVisuals.applyState(animation, state);
    }

    @Override
    public void equip(ClothingType clothing) {
        playHappyAnimation();
        PetSystemStore store = PetSystemStore.getInstance();
        ActorRegistry state = store.loadPetState(PetType.rabbit);
        PetVisuals.equipClothing(clothing, animation, state);
        // Only equip marks the rabbit dressed and plays a dress sound; dressUp, takeOffClothing
        // and swapClothing play only the happy animation.
        PetSystemStore.getInstance().markDressed(PetType.rabbit);

        playSound(Pet.dressSounds[MathUtils.random(0, Pet.dressSounds.length - 1)]);
    }

    @Override
    public void refreshState() {
        PetSystemStore store = PetSystemStore.getInstance();
        ActorRegistry state = store.loadPetState(PetType.rabbit);

        // A null wash time becomes 0, so a never-washed rabbit's diff is the whole current epoch
        // time and it reads dirty.
        Long wash = (Long) PetSystemStore.getInstance().loadPetState(PetType.rabbit).lastWashTime;
        if(wash == null) {
            wash = 0L;
        }
        // diff is in milliseconds; the dirty limit 6*3600*1000 is 21,600,000, which still fits in
        // int arithmetic before the comparison widens it.
        long diff = System.currentTimeMillis() - wash;

        // dirty six hours after the last wash
        boolean isDirty = (diff >= 6*3600*1000);
        boolean isHungry = isHungry();


        String cleanOrDirty = isDirty ? "Dirty" : "Clean";
        String idleOrHungry = isHungry ? "hungry" : "idle";
        animation.setAnimation(idleOrHungry, true);
        animation.setSkin(cleanOrDirty);
        // the clothes after the skin, which puts the slots back to the setup pose
        PetVisuals.applyState(animation, state);
        animation.state.setTimeScale(0.2f);

        // At most one warning sound per refresh: hunger takes priority, and the dirty sound plays
        // only for a rabbit that is fed but dirty.
        if(isHungry){
            playSound(Pet.hungrySounds[MathUtils.random(0, Pet.hungrySounds.length - 1)]);
        }else {
            if(isDirty){
                playSound(Pet.dirtySounds[MathUtils.random(0, Pet.dirtySounds.length - 1)]);
            }
        }
    }

    public final boolean isHungry() {
        Long fed = (Long) PetSystemStore.getInstance().loadPetState(PetType.rabbit).lastFeedTime;

        if(fed == null) {
            fed = 0L;
        }
        // Example: fed 4 hours ago gives 14,400,000 ms, past the 10,800,000 ms limit, so hungry;
        // fed 2 hours ago is not. A null time read as 0 makes a never-fed rabbit hungry.
        long diff = System.currentTimeMillis() - fed;
        // hungry three hours after the last meal
        return diff >= 3*3600*1000;
    }

    public final void playHappyAnimation() {
        // happy loops, and idle is queued behind it.
        animation.setAnimation("happy", true);
        animation.addAnimation(0, "idle", true, 0);
    }

    @Override
    public Vector2 getFeedPosition() {
        // (118, 200) is in this actor's local coordinates; the result is the same point in stage
        // coordinates, so it moves with the pet.
        Vector2 v = new Vector2(118, 200);
        return this.localToStageCoordinates(v);
    }
}
