/*
 * Runs the game from a cold start through the logo and loading screens to the menu. It then checks
 * what the first run stores: the start time and the firstPlay flag in the game settings, plus the
 * pet store's first gifts. Finally, play opens the level map with level 1 marked as the current
 * level.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Preferences;

import app.pet.PetSystemStore;
import app.ui.LevelButton;
import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import model.PetInventory;

class StartTest {
	@Test
	void startsThroughLogoAndLoadingToTheMenuThenPlayOpensTheMap() {
		start();
		assertTrue(screen() instanceof LogoScreen);
		until(() -> screen() instanceof LoadingScreen, 300);
		until(() -> screen() instanceof MenuScreen, 600);
		Preferences settings = prefs("BubbleShooterFruit_gameSetting");
		assertTrue(settings.contains("startTime"));
		assertFalse(settings.getBoolean("firstPlay", true));

		// the first run's pet gifts: clothes1, one of each food, and the dog's care times
		assertTrue(prefs("BubbleShooterFruit_petSystem").getBoolean("firstReward", false));
		PetInventory inventory = call(() -> PetSystemStore.getInstance().readInventory());
		assertTrue(inventory.clothes.contains(ClothingType.clothes1.code));
		// The first food code's count is exactly 1, the single unit of the first-run gift.
		assertEquals(1, inventory.foods.get(FoodType.values()[0].code));
		assertTrue(call(() -> PetSystemStore.getInstance().getPet(PetType.dog).feedTime) > 0);

		click("play");
		until(() -> screen() instanceof LevelScreen, 300);
		frames(10);
		LevelButton current = find("level1");
		assertTrue(current.views.pulse.isVisible(), "level 1 is the current level");
	}
}
