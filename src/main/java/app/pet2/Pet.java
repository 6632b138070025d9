/*
 * A pet actor on the dress screen that plays animations and sounds for care actions and records
 * those actions in PetSystemStore. Every action reloads the pet's ActorRegistry through
 * loadPetState(getPetType()), so the store holds the feed and wash times and the clothes, and role
 * is only the view. Hunger and dirt are worked out afresh from the stored times against
 * HUNGRY_AFTER and DIRTY_AFTER each time they are asked. Clothing changes go through PetVisuals,
 * which redraws from the stored list.
 */
package app.pet2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.pet.PetSystemStore;
import app.pet.PetVisuals;
import app.scene.PetDialogue;
import app.screenui.ActorRegistry;
import app.spine.SpineActor;
import app.util.SoundPlayer;
import app.util.UiBinder;
import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;

/**
 * A pet on the dress screen: a group bound from its role template (a "role" SpineActor with skins
 * Clean and Dirty and the animations idle, hungry, feed, eat, washUp, happy and the click phrases).
 * The care actions update PetSystemStore for getPetType(). The default implementations serve the
 * pets bound with bindRole (dog, cat, pig); RabbitPet has its own. In DressScreen terms: equip wears
 * an item, dressUp takes it off, takeOffClothing tries it on and swapClothing ends the try on.
 */
public abstract class Pet extends Group {
	/**
	 * random() picks one entry of this array on each use, and the same holds for the arrays below.
	 */
	public static String[] hungrySounds = { "game/sound.hungry.role.A", "game/sound.hungry.role.C",
			"game/sound.hungry.role.D", "game/sound.hungry.role.E" };
	public static String[] dirtySounds = { "game/sound.pet.dirty1", "game/sound.pet.dirty2" };
	public static String[] dressSounds = { "game/sound.pet.dress1", "game/sound.pet.dress2" };
	public static String[] feedSounds = { "game/sound.pet.feed1", "game/sound.pet.feed2" };
	public static String[] touchSounds = { "game/sound.pet.touch1", "game/sound.pet.touch2" };
	public static String[] washSounds = { "game/sound.pet.wash1", "game/sound.pet.wash2" };

	/** Click phrases of the pets bound with bindRole. */
	public static String[] rolePhrases = { "boring", "boring2", "touch", "happy", "walk" };

	/** Hungry 3 hours after the last meal, dirty 6 hours after the last wash. */
	public static final long HUNGRY_AFTER = 3 * 3600 * 1000L;
	/**
	 * 6 × 3600 × 1000 = 21,600,000 ms.
	 */
	public static final long DIRTY_AFTER = 6 * 3600 * 1000L;

	/** The speech bubble DressScreen gives the pet; say() shows it. */
	public PetDialogue dialogue;

	/** The "role" skeleton of a pet bound with bindRole. */
	public SpineActor role;

	/**
	 * Set while a click phrase plays and cleared by its completion callback, so taps during a
	 * phrase start no other phrase.
	 */
	private boolean acting;

	public abstract PetType getPetType();

	/** Binds the role template and makes a tap play a phrase (or a hungry sound). */
	protected void bindRole(String template) {
		// The template must contain an actor named "role"; otherwise role is null and the setSkin
		// call below throws.
		UiBinder.bind(this, template);
		role = findActor("role");
		role.setSkin("Clean");
		// A time scale of 0.3 plays the skeleton's animations at under a third of normal speed;
		// refreshState later sets 0.2.
		role.state.setTimeScale(0.3f);
		// getPetType is called while the subclass constructor runs, so it must return a fixed
		// value that needs none of the subclass's own fields.
		setName(getPetType().code);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// This sound plays on every tap, before the hungry sound or the phrase sound.
				SoundPlayer.play("game/sound.hungry.role.D");
				// A hungry pet only complains: it plays no phrase and ignores acting.
				if (isHungry()) {
					playSound(random(hungrySounds));
					return;
				}
				if (!acting) {
					acting = true;
					// The phrase plays once and idle is queued after it on track 0, so the pet
					// returns to looping idle.
					role.playAnimation(random(rolePhrases), false, () -> acting = false);
					role.addAnimation(0, "idle", true, 0);
					playSound(random(touchSounds));
				}
			}
		});
	}

	public void playSound(String key) {
		SoundPlayer.play(key);
	}

	/** Shows the localized text of key ("vstory/...") in the speech bubble for 2.5 s. */
	public void say(String key) {
		if (dialogue == null) {
			return;
		}
		dialogue.setText(LorroLix.localization.getString(key));
		// Clearing the running actions restarts the bubble when say is called again while it is
		// showing.
		dialogue.clearActions();
		// Pops in from scale 0 and alpha 0 over 0.2 s, holds for 2.5 s, shrinks and fades over 0.3
		// s, then hides: about 3 s in all.
		dialogue.addAction(sequence(scaleTo(0, 0), alpha(0), visible(true),
				parallel(scaleTo(1, 1, 0.2f, Interpolation.pow3Out), alpha(1, 0.2f, Interpolation.pow3Out)),
				delay(2.5f),
				parallel(scaleTo(0, 0, 0.3f, Interpolation.pow3In), alpha(0, 0.3f, Interpolation.pow3In)),
				visible(false)));
	}

	public void feed(FoodType food) {
		// feed, then eat, then looping idle play in that order on track 0.
		role.setAnimation("feed", false);
		role.addAnimation(0, "eat", false, 0);
		role.addAnimation(0, "idle", true, 0);
		// The store is updated at once, not when the animation ends: one food item is used, the
		// pet is marked fed and the food's happy value is added.
		PetSystemStore store = PetSystemStore.getInstance();
		store.consumeFood(food, 1);
		store.markFed(getPetType());
		store.addHappyValue(food.happyValue);
		playSound(random(feedSounds));
	}

	public void bathe(SoapType soap) {
		role.setSkin("Clean");
		// The clothes are shown again right after the skin change, for the same reason as in
		// refreshState.
		applyClothes();
		role.setAnimation("washUp", true);
		role.addAnimation(0, "idle", true, 0);
		PetSystemStore store = PetSystemStore.getInstance();
		store.consumeSoap(soap, 1);
		store.markWashed(getPetType());
		store.addHappyValue(soap.happyValue);
		playSound(random(washSounds));
	}

	/**
	 * Removes the item from the saved wearing list and redraws; the happy animation is set first.
	 */
	public void dressUp(ClothingType clothing) {
		playHappy();
		PetVisuals.dressUp(clothing, role, state());
	}

	/**
	 * Shows the item without saving it; a later applyClothes, as in refreshState, replaces it with
	 * the saved clothes.
	 */
	public void takeOffClothing(ClothingType clothing) {
		playHappy();
		PetVisuals.takeOffClothing(clothing, role);
	}

	/**
	 * Empties the tried item's slot, then redraws the saved clothes, so a saved item in that slot
	 * comes back.
	 */
	public void swapClothing(ClothingType clothing) {
		playHappy();
		PetVisuals.removeClothing(clothing, role);
		applyClothes();
	}

	/**
	 * Saves the item as worn and owned, marks the pet dressed in the store, then plays a dress
	 * sound.
	 */
	public void equip(ClothingType clothing) {
		playHappy();
		PetVisuals.equipClothing(clothing, role, state());
		PetSystemStore.getInstance().markDressed(getPetType());
		playSound(random(dressSounds));
	}

	/** Skin Clean or Dirty, animation idle or hungry, the saved clothes, and one complaint sound. */
	public void refreshState() {
		boolean hungry = isHungry();
		// A pet never washed (null time) counts as dirty, since elapsed then measures from 0.
		boolean dirty = elapsed(state().lastWashTime) >= DIRTY_AFTER;
		role.setSkin(dirty ? "Dirty" : "Clean");
		// after the skin, which puts the slots back to the setup pose
		applyClothes();
		role.setAnimation(hungry ? "hungry" : "idle", true);
		// A time scale of 0.2 here is slower than the 0.3 set in bindRole.
		role.state.setTimeScale(0.2f);
		// At most one complaint sound plays, and hunger wins over dirt.
		if (hungry) {
			playSound(random(hungrySounds));
		} else if (dirty) {
			playSound(random(dirtySounds));
		}
	}

	public boolean isHungry() {
		// A pet fed 2 hours ago gives 7,200,000 < 10,800,000, so it is not hungry; after 3 hours
		// or more it is.
		return elapsed(state().lastFeedTime) >= HUNGRY_AFTER;
	}

	/** The stage point food flies to: the upper middle of the pet. */
	public Vector2 getFeedPosition() {
		// The point is half the width and 70% of the height in the pet's own coordinates, turned
		// into stage coordinates.
		return localToStageCoordinates(new Vector2(getWidth() / 2f, getHeight() * 0.7f));
	}

	private ActorRegistry state() {
		// Loaded from the store on every call; the actor caches nothing.
		return PetSystemStore.getInstance().loadPetState(getPetType());
	}

	private void applyClothes() {
		PetVisuals.applyState(role, state());
	}

	private void playHappy() {
		role.setAnimation("happy", true);
		role.addAnimation(0, "idle", true, 0);
	}

	/** Time since the stored time; a missing time counts as 0 (long ago). */
	private static long elapsed(Object time) {
		// The stored time is cast to Long, read as epoch milliseconds.
		return System.currentTimeMillis() - (time == null ? 0L : (Long) time);
	}

	private static String random(String[] values) {
		// MathUtils.random(int, int) includes both ends, so the index runs from 0 to length - 1.
		return values[MathUtils.random(0, values.length - 1)];
	}
}
