/*
 * Drives the pet screen end to end through the level map and checks what it leaves behind: the pet
 * preferences, the coins in UserStore and, once signed in, the server's pet tables. openPets and
 * signInAndFeed first set the starting state on the game's thread, then navigate to the
 * DressScreen the tests act on. Taps, drags and touches go through the shared harness, and each
 * result is read back on the game's thread with call or from the saved preferences. Tests that
 * point AppState.config at a closed port put URLs in the shared config, and records() always reads
 * the tables at the addresses in the system properties.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.guideText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

import app.UserStore;
import app.dialog.BuyCoinDialog;
import app.dialog.RewardDialog;
import app.dress.ClothingItem;
import app.dress.DraggableItem;
import app.dress.FoodItem;
import app.pet.PetSystemStore;
import app.pet2.CatPet;
import app.pet2.Pet;
import app.pet2.RabbitPet;
import app.rest.AppState;
import app.widget.ActorButton;
import app.widget.TipDialog;
import cn.lorrolix.petsystem.enums.ClothingState;
import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import gift.FoodBuyDialog;
import gift.ReceivePetGiftDialog;
import testsupport.LevelPlay;

/** The pet screen's jobs, from the level map's pets button. */
class PetJobsTest {
	/**
	 * Preferences file the pet screen saves to. The dog entry is a '|'-separated record: the tests
	 * read field 1 as the owner's user id, field 4 as the worn clothing, 5 as the last meal time
	 * and 6 as the last bath time, and a first field of 0 as not yet sent.
	 */
	private static final String PETS = "BubbleShooterFruit_petSystem";

	/**
	 * Starts the game with the levels passed and the coins held (the feeding tutorial seen), runs before
	 * on the game's thread and opens the pets from the level map.
	 */
	static DressScreen openPets(int passLevel, int coins) {
		// Same as the three-argument form, with nothing extra to run.
		return openPets(passLevel, coins, () -> {
		});
	}

	/**
	 * The order inside run matters: the tutorial flag is set before before runs, so before can
	 * clear it again, as the dressing tutorial test does; passLevel and coins are set after it, so
	 * they win over anything before writes.
	 */
	static DressScreen openPets(int passLevel, int coins, Runnable before) {
		startToMenu();
		run(() -> {
			UserStore.getInstance().settings.putBoolean("guide_food_first_time", true);
			before.run();
			UserStore.getInstance().settings.putInteger("passLevel", passLevel);
			UserStore.getInstance().setCoins(coins);
		});
		// The level map and the pet screen each get up to 600 of the harness's waiting steps to
		// appear.
		click("play");
		until(() -> screen() instanceof LevelScreen, 600);
		click("pets");
		until(() -> screen() instanceof DressScreen, 600);
		// A few frames let the new screen settle before it is returned.
		frames(5);
		return (DressScreen) screen();
	}

	/**
	 * Returns the first item the predicate accepts, searched on the game's thread. get() throws if
	 * none matches, which fails the test. T is taken from the caller's variable, so a wrong item
	 * type fails with a ClassCastException where the result is assigned.
	 */
	static <T> T card(List<DraggableItem> items, Predicate<DraggableItem> which) {
		@SuppressWarnings("unchecked")
		T found = (T) call(() -> items.stream().filter(which).findFirst().get());
		return found;
	}

	/**
	 * A missing key reads as "", so a contains check fails instead of throwing.
	 */
	static String pets(String key) {
		return prefs(PETS).getString(key, "");
	}

	@Test
	void switchesBetweenTheFourPets() throws Exception {
		// The rabbit is marked fed beforehand, so a tap plays a phrase rather than the hungry
		// animation.
		DressScreen s = openPets(5, 0, () -> PetSystemStore.getInstance().markFed(PetType.rabbit));
		assertEquals("dog", s.pet.getName());
		click("pet2");
		assertTrue(s.pet instanceof CatPet && s.pet.getParent() == s.ui.roleGroup);
		click("pet4");
		// Only the current pet is kept in roleGroup.
		assertTrue(s.pet instanceof RabbitPet && s.ui.roleGroup.getChildren().size == 1);
		// a tap on the fed rabbit starts a phrase; a meal that cuts the phrase short frees it for the next tap
		RabbitPet rabbit = (RabbitPet) s.pet;
		click(rabbit);
		assertTrue(call(() -> rabbit.busy));
		drag(card(s.foodItems.items, i -> ((FoodItem) i).foodType.code.equals("a1")), rabbit);
		frames(5);
		assertFalse(call(() -> rabbit.busy));
		click("pet1");
		assertEquals("dog", call(() -> s.ui.roleGroup.getChild(0).getName()));
	}

	@Test
	void feedsThePetByDraggingFood() throws Exception {
		DressScreen s = openPets(5, 0);
		FoodItem apple = card(s.foodItems.items, i -> ((FoodItem) i).foodType.code.equals("a1"));
		drag(apple, s.pet);
		frames(20);
		// The one apple is used up, and a meal raises happiness from 0 to 10.
		assertTrue(pets("foods").contains("a1:0"));
		assertEquals(10, prefs(PETS).getInteger("happyValue"));
		long fed = Long.parseLong(pets("dog").split("\\|")[5]);
		assertTrue(System.currentTimeMillis() - fed < 60_000);
		// The card's count label follows the stored count.
		assertEquals("0", ((Label) apple.views.secondary).getText().toString());
		// none left: the press is refused, nothing changes
		drag(apple, s.pet);
		// Happiness is still 10, so the second drag did not feed the pet.
		assertEquals(10, prefs(PETS).getInteger("happyValue"));
	}

	@Test
	void dressesThePet() {
		// Level 14 opens the dress tab, and 1000 coins cover the hat: buying it leaves 700, so it
		// costs 300.
		DressScreen s = openPets(14, 1000);
		click("dress");
		assertTrue(call(() -> s.clothingItems.isVisible()));
		ClothingItem hat = card(s.clothingItems.items, i -> ((ClothingItem) i).clothingType.code.equals("b10"));
		click(hat);
		assertTrue(find("buyGroup").isVisible());
		click("buy");
		assertEquals(700, (int) call(() -> UserStore.getInstance().getCoins()));
		assertTrue(pets("dressOwnItems").contains("b10"));
		assertEquals("b10", pets("dog").split("\\|")[4]);
		assertEquals(ClothingState.wearing, hat.state);
		// Buying and wearing the hat counts as one happiness gain of 10.
		assertEquals(10, prefs(PETS).getInteger("happyValue"));
		click(hat); // take off
		assertEquals("", pets("dog").split("\\|")[4]);
		assertEquals(ClothingState.own, hat.state);
		click(hat); // wear again
		assertEquals("b10", pets("dog").split("\\|")[4]);
		ClothingItem other = card(s.clothingItems.items, i -> ((ClothingItem) i).clothingType.code.equals("b11"));
		// b11 is worn for trying only; closing the buy panel puts the owned hat back.
		click(other); // tried on, then put back
		click("close");
		assertFalse(find("buyGroup").isVisible());
		assertEquals(ClothingState.notOwn, other.state);
		assertEquals("b10", pets("dog").split("\\|")[4]);
	}

	@Test
	void buyingClothesShortOfCoinsOpensTheCoinShop() {
		// 100 coins are too few for b2, so nothing is spent or owned.
		DressScreen s = openPets(14, 100);
		click("dress");
		ClothingItem shirt = card(s.clothingItems.items, i -> ((ClothingItem) i).clothingType.code.equals("b2"));
		click(shirt);
		click("buy");
		assertNotNull(findByType(BuyCoinDialog.class));
		assertEquals(100, (int) call(() -> UserStore.getInstance().getCoins()));
		assertFalse(pets("dressOwnItems").contains("b2"));
	}

	@Test
	void lockedTabsTellTheLevelAndStayShut() {
		// At 13 levels both the dress tab and the bathe tab stay shut, and the tip names 15.
		DressScreen s = openPets(13, 0);
		click("dress");
		assertFalse(call(() -> s.clothingItems.isVisible()));
		assertTrue(findByType(TipDialog.class).label.getText().toString().contains("15"));
		click("bathe");
		assertFalse(call(() -> s.bathItems.isVisible()));
	}

	@Test
	void bathesThePetWithSoapThenShower() throws Exception {
		// 29 passed levels open bathing, and its tutorial has not been seen yet.
		DressScreen s = openPets(29, 0);
		click("bathe");
		until(() -> guideText() != null, 60); // the bathing tutorial, each step done through its hole
		assertEquals("Drag the soap onto your pet to give it a bath.", tutorial());
		Actor soap = card(s.bathItems.items, i -> true);
		Vector2 pet = centre(s.pet);
		touch('d', centre(soap));
		// 42 moves 55 ms apart, each past the 50 ms gap, should leave at least 40 bubbles.
		for (int i = 0; i < 42; i++) { // a bubble at most every 50 ms
			touch('m', pet);
			Thread.sleep(55);
		}
		touch('u', pet);
		assertTrue(s.soapBubblePool.bubbles.size() >= 40);
		assertTrue(prefs("BubbleShooterFruit_gameSetting").getBoolean("soapIsOK"));
		frames(30); // the shower head comes down
		assertEquals("Now rinse your pet with the shower until the bubbles are gone.", tutorial());
		// The shower is grabbed at the centre group and dragged sideways to the pet's x at the
		// same height.
		touch('d', centre(s.ui.centerGroup));
		touch('m', new Vector2(pet.x, centre(s.ui.centerGroup).y));
		// Steps at most 300 frames until every bubble is rinsed off.
		for (int i = 0; i < 300 && !s.soapBubblePool.bubbles.isEmpty(); i++) {
			frames(1);
			Thread.sleep(15);
		}
		touch('u', new Vector2(pet.x, centre(s.ui.centerGroup).y));
		// The only soap is used up, and the bath raises happiness to 10.
		assertTrue(pets("soaps").contains("c1:0"));
		assertEquals(10, prefs(PETS).getInteger("happyValue"));
		assertTrue(System.currentTimeMillis() - Long.parseLong(pets("dog").split("\\|")[6]) < 60_000);
		assertTrue(prefs("BubbleShooterFruit_gameSetting").getBoolean("showerIsOK"));
		frames(10);
		assertNull(tutorial());
	}

	@Test
	void happinessTargetsGiveARewardClaimedTwiceByAd() throws Exception {
		// Happiness starts at 20, so one apple of 10 brings it to 30.
		DressScreen s = openPets(5, 0, () -> PetSystemStore.getInstance().addHappyValue(20));
		FoodItem apple = card(s.foodItems.items, i -> ((FoodItem) i).foodType.code.equals("a1"));
		run(() -> MathUtils.random.setSeed(7)); // the weighted pick comes out as 200 coins
		drag(apple, s.pet); // happiness 30: the target of level 0
		frames(30);
		click("open");
		frames(150);
		assertEquals(200, (int) call(() -> UserStore.getInstance().getCoins()));
		// Claiming again doubles the 200 to 400 coins.
		click("free"); // "receive again" after an ad
		frames(150);
		assertEquals(400, (int) call(() -> UserStore.getInstance().getCoins()));
		click("receive");
		frames(20);
		assertNull(findByType(RewardDialog.class));
		// Taking the reward moves to level 1, empties happiness and sets the next target to 50.
		assertEquals(1, prefs(PETS).getInteger("level"));
		assertEquals(0, prefs(PETS).getInteger("happyValue"));
		assertEquals(50, s.ui.menuButton.maxValue);
		// the last level's target is 100
		run(() -> petPrefs().putInteger("level", 3).putInteger("happyValue", 90).flush());
		drag(card(s.foodItems.items, i -> ((FoodItem) i).foodType.code.equals("a2")), s.pet);
		frames(30);
		assertEquals(100, s.ui.menuButton.maxValue);
		assertNotNull(findByType(RewardDialog.class));
	}

	/** The pet preferences (on the game's thread). */
	static Preferences petPrefs() {
		// The delegate is cast to Preferences and written directly. It is only used inside run or
		// a before step, which run on the game's thread.
		return (Preferences) PetSystemStore.getInstance().delegate;
	}

	/** All food and soap the player holds. */
	static int held() {
		int n = 0;
		// Each "code:count" entry adds its count, and entries without a colon, as from a missing
		// key, add 0. For example, "a1:2,a2:1" and "c1:3" give 6.
		for (String entry : (pets("foods") + "," + pets("soaps")).split(",")) {
			n += entry.contains(":") ? Integer.parseInt(entry.split(":")[1]) : 0;
		}
		return n;
	}

	@Test
	void petGiftsComeEveryFourHours() {
		long hour = 3600_000L;
		// Nine hours since the last gift are two full four-hour gifts, with one hour left over.
		DressScreen s = openPets(5, 0, () -> petPrefs().putLong("lastReceiveGiftTime", System.currentTimeMillis() - 9 * hour));
		assertEquals(2, s.petGift.giftCount);
		int before = held();
		click(s.petGift);
		ReceivePetGiftDialog d = findByType(ReceivePetGiftDialog.class);
		// Two gifts show img2 and the countdown to the next one.
		assertTrue(find("img2").isVisible() && !find("img3").isVisible() && find("nextInfoGroup").isVisible());
		click("receive");
		assertEquals(before + 2, held());
		assertEquals("", pets("needReceiveGifts"));
		long start = prefs(PETS).getLong("lastReceiveGiftTime");
		// The start moves to now minus the spare hour (9 - 2 × 4 = 1).
		assertTrue(Math.abs(System.currentTimeMillis() - hour - start) < 60_000); // the hour towards the next gift is kept
		click((Actor) d.findActor("close"));
		frames(20);
		assertEquals(0, s.petGift.giftCount);
	}

	@Test
	void petGiftsStopAtSix() {
		// Thirty hours would make seven gifts; the count stops at six.
		DressScreen s = openPets(5, 0, () -> petPrefs().putLong("lastReceiveGiftTime", System.currentTimeMillis() - 30 * 3600_000L));
		assertEquals(6, s.petGift.giftCount);
		int before = held();
		click(s.petGift);
		// A full box shows the full label instead of the countdown.
		assertTrue(find("img6").isVisible() && find("fullnfoLabel").isVisible() && !find("nextInfoGroup").isVisible());
		click("receive");
		assertEquals(before + 6, held());
		// a full box restarts the four hours from now
		assertTrue(System.currentTimeMillis() - prefs(PETS).getLong("lastReceiveGiftTime") < 60_000);
	}

	@Test
	void buysFoodWithCoinsOrOneByAd() {
		DressScreen s = openPets(5, 1000, () -> {
			// Their only food2 and food3 are eaten beforehand, so tapping those cards opens the
			// shop.
			PetSystemStore.getInstance().consumeFood(FoodType.food2, 1);
			PetSystemStore.getInstance().consumeFood(FoodType.food3, 1);
		});
		click((Actor) card(s.foodItems.items, i -> ((FoodItem) i).foodType == FoodType.food2)); // none left: the shop opens
		FoodBuyDialog d = findByType(FoodBuyDialog.class);
		// The count starts at one, and two taps make three a2 at 50 coins each: a label of 150,
		// coins from 1000 to 850, a2:3.
		click((Actor) d.findActor("incr"));
		click((Actor) d.findActor("incr"));
		assertEquals("150", ((ActorButton) d.findActor("buy")).label.getText().toString());
		click((Actor) d.findActor("buy"));
		assertEquals(850, (int) call(() -> UserStore.getInstance().getCoins()));
		assertTrue(pets("foods").contains("a2:3"));
		frames(30);
		assertNull(findByType(FoodBuyDialog.class));
		FoodItem fish = card(s.foodItems.items, i -> ((FoodItem) i).foodType == FoodType.food3);
		click(fish);
		// The ad grants one a3 and spends no coins.
		click((Actor) findByType(FoodBuyDialog.class).findActor("watchAd"));
		frames(30);
		assertTrue(pets("foods").contains("a3:1"));
		assertEquals(1, fish.count);
		assertEquals(850, (int) call(() -> UserStore.getInstance().getCoins()));
	}

	@Test
	void buyingFoodShortOfCoinsOpensTheCoinShop() {
		// 40 coins are under the 50 of a single a2, so the buy is refused.
		DressScreen s = openPets(5, 40, () -> PetSystemStore.getInstance().consumeFood(FoodType.food2, 1));
		click((Actor) card(s.foodItems.items, i -> ((FoodItem) i).foodType == FoodType.food2));
		FoodBuyDialog d = findByType(FoodBuyDialog.class);
		click((Actor) d.findActor("buy"));
		assertNotNull(findByType(BuyCoinDialog.class));
		assertEquals(40, (int) call(() -> UserStore.getInstance().getCoins()));
		assertTrue(pets("foods").contains("a2:0"));
	}

	static String animation(Pet pet) {
		// The name of the animation now playing on track 0 of the pet's role.
		return call(() -> pet.role.state.getCurrent(0).getAnimation().getName());
	}

	@Test
	void tappingAPetPlaysAPhraseUnlessItIsHungry() {
		DressScreen s = openPets(5, 0); // the dog was fed at the first start
		click(s.pet);
		assertTrue(Arrays.asList(Pet.rolePhrases).contains(animation(s.pet)));
		// The cat has never been fed, so a tap shows hunger instead of a phrase.
		click("pet2"); // the cat has never eaten
		click(s.pet);
		assertEquals("hungry", animation(s.pet));
	}

	/** Signs in from the menu (the local player), then opens the pets and feeds the dog. */
	static DressScreen signInAndFeed() throws Exception {
		startToMenu();
		run(() -> {
			// passLevel 5 lets the pets button open, and the flag skips the feeding tutorial.
			UserStore.getInstance().settings.putInteger("passLevel", 5);
			UserStore.getInstance().settings.putBoolean("guide_food_first_time", true);
		});
		click("connect");
		click("googleLogin");
		until(() -> screen() instanceof LevelScreen, 600);
		frames(5);
		click("pets");
		until(() -> screen() instanceof DressScreen, 600);
		DressScreen s = (DressScreen) screen();
		// The first food card feeds the dog, so there is something to send.
		drag(card(s.foodItems.items, i -> true), s.pet);
		return s;
	}

	/** The records of a server table (URL_PET_INFO, URL_PET_SYSTEM). */
	static String records(String urlKey) throws Exception {
		// Reads the address from the system property, not from AppState.config, so a config moved
		// to a closed port still reads the real table. The current API key is sent as X-API-Key.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(urlKey)).openConnection();
		c.setRequestProperty("X-API-Key", AppState.config.apiKey);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void leavingSendsThePetsToTheServerWhenSignedIn() throws Exception {
		signInAndFeed();
		int user = call(() -> UserStore.getInstance().readUserState().user.getId());
		click("back");
		// A non-zero first field and a positive id are what the server sends back after the
		// upload.
		until(() -> !petPrefs().getString("dog").startsWith("0|") && petPrefs().getInteger("id") > 0, 300);
		assertTrue(screen() instanceof LevelScreen || screen() instanceof PhaseLoadingScreen);
		// The second field of the dog entry is the signed-in user's id.
		assertTrue(pets("dog").startsWith(pets("dog").split("\\|")[0] + "|" + user + "|"));
		String infos = records("URL_PET_INFO");
		assertTrue(infos.contains("\"type\":\"dog\"") && infos.contains("\"userId\":" + user), infos);
		assertTrue(records("URL_PET_SYSTEM").contains("\"happyValue\":10"));
	}

	@Test
	void syncWithTheServerDownKeepsThePetsLocal() throws Exception {
		signInAndFeed();
		run(() -> {
			// Port 1 is closed, so both uploads fail, while records() still reaches the real
			// server.
			AppState.config.urls.put("URL_PET_INFO", "http://127.0.0.1:1/records/pet_infos");
			AppState.config.urls.put("URL_PET_SYSTEM", "http://127.0.0.1:1/records/pet_systems");
		});
		click("back");
		until(() -> screen() instanceof LevelScreen, 600);
		frames(30);
		// Both the dog's first field and the id stay 0, and the meal is kept locally.
		assertTrue(pets("dog").startsWith("0|"));
		assertEquals(0, prefs(PETS).getInteger("id"));
		assertEquals(10, prefs(PETS).getInteger("happyValue"));
		assertFalse(records("URL_PET_INFO").contains("dog"));
	}

	static String tutorial() {
		return call(LevelPlay::guideText);
	}

	@Test
	void theTutorialsLeadTheFirstFeedingAndDressing() throws Exception {
		// The food tutorial flag is cleared after openPets sets it, so the feeding tutorial shows.
		DressScreen s = openPets(29, 0, () -> UserStore.getInstance().settings.putBoolean("guide_food_first_time", false));
		until(() -> guideText() != null, 60);
		assertEquals("Drag some food to your pet to feed it.", tutorial());
		drag(card(s.foodItems.items, i -> ((FoodItem) i).foodType == FoodType.food1), s.pet); // through the guide's hole
		frames(20);
		assertEquals(10, prefs(PETS).getInteger("happyValue"), "the pet ate");
		assertNull(tutorial());
		assertTrue(prefs("BubbleShooterFruit_gameSetting").getBoolean("guide_food_first_time"));
		click("dress");
		until(() -> guideText() != null, 60);
		assertEquals("Tap an item to dress up your pet.", tutorial());
		Actor shirt = card(s.clothingItems.items, i -> ((ClothingItem) i).clothingType == ClothingType.clothes2);
		// A plain tap, with no drag, is enough for the dressing step.
		touch('d', centre(shirt));
		touch('u', centre(shirt));
		frames(10);
		assertEquals(ClothingType.clothes2, s.currClotingItem.clothingType, "tried on, the buy offer open");
		assertTrue(call(s.ui.topGroup::isVisible));
		assertNull(tutorial());
		// Leaving the dress tab and returning must not start the dressing tutorial a second time.
		click("eat");
		click("dress");
		frames(5);
		assertNull(tutorial()); // once only
	}
}
