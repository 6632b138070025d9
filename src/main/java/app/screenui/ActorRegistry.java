/*
 * Fills fields with a layout's actors by looking up fixed child names, and mode chooses which
 * layout's names are used. Construct it with the mode, then call bindActors (or its aliases
 * bindAll and bindTo) once the layout's actors exist under root. Fields of other modes stay null.
 * Some fields serve several modes, such as buyButton in modes 1 to 3 and titleLabel in modes 2 and
 * 4.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the actors of one layout, picked by mode (the fields stay null until bound), or in mode 6
 * a pet's saved state (PetSystemStore.loadPetState; Integer, String, List and Long values):
 * <ul>
 * <li>1 "buySavingCoinLine" template: buyButton, coinImage, timeLabel, origPriceLabel</li>
 * <li>2 buy_booster_dialog.xml: minusButton, plusButton, countLabel, buyButton, titleLabel,
 * descLabel, helpGroup</li>
 * <li>3 buy_saving_coins_dialog.xml: fullGroup, notFullGroup, countdownLabel, buyButton,
 * loadingImage, origPriceLabel, infoLabel, panelGroup</li>
 * <li>4 common_reward_dialog.xml: chestSpine, chestGroup, openButton, freeGroup, freeButton,
 * freeImage, receiveButton, rewardBar, rewardGroup, titleGroup, titleLabel</li>
 * <li>5 "emitterView" template (the launcher): spine, button, warningIcon, warningGlow, shooter,
 * moveLabel, centerArea, nextHolder, swapIcon</li>
 * </ul>
 */
public class ActorRegistry {
	/**
	 * Fixed at construction, and the only thing that decides what bindActors looks up.
	 */
	public final int mode;

	public Actor buyButton, coinImage, timeLabel, origPriceLabel;
	public Actor minusButton, plusButton, countLabel, titleLabel, descLabel, helpGroup;
	public Actor fullGroup, notFullGroup, countdownLabel, loadingImage, infoLabel, panelGroup;
	public Actor chestSpine, chestGroup, openButton, freeGroup, freeButton, freeImage, receiveButton;
	public Actor rewardBar, rewardGroup, titleGroup;
	public Actor spine, button, warningIcon, warningGlow, shooter, moveLabel, centerArea, nextHolder, swapIcon;

	/**
	 * These are untyped so one holder can carry the pet values of mode 6, which bindActors never
	 * touches.
	 */
	public Object id, userId, name, type, dressWearingItems;
	public Object lastFeedTime, lastWashTime, lastDressTime, lastPlayTime;

	public ActorRegistry(int mode) {
		this.mode = mode;
	}

	public void bindActors(Group root) {
		// findActor searches the whole tree under root and gives null for an absent name, so
		// renaming a layout actor leaves its field null without any error.
		switch (mode) {
		case 1:
			// Layout names differ from field names, such as "buy" for buyButton and "img" for
			// coinImage; renaming a layout actor means renaming it here too.
			buyButton = root.findActor("buy");
			coinImage = root.findActor("img");
			timeLabel = root.findActor("timeLabel");
			origPriceLabel = root.findActor("origPriceLabel");
			break;
		case 2:
			// "decr" and "incr" are the minus and plus buttons, and "numLabel" is the count.
			minusButton = root.findActor("decr");
			plusButton = root.findActor("incr");
			countLabel = root.findActor("numLabel");
			buyButton = root.findActor("buy");
			titleLabel = root.findActor("titleLabel");
			descLabel = root.findActor("descLabel");
			helpGroup = root.findActor("helpGroup");
			break;
		case 3:
			fullGroup = root.findActor("fullGroup");
			notFullGroup = root.findActor("notFullGroup");
			countdownLabel = root.findActor("countdownLabel");
			buyButton = root.findActor("buy");
			loadingImage = root.findActor("loading");
			origPriceLabel = root.findActor("origPriceLabel");
			infoLabel = root.findActor("infoLabel");
			panelGroup = root.findActor("panelGroup");
			break;
		case 4:
			// "chest" holds the chest spine, and "open", "free" and "receive" are buttons.
			chestSpine = root.findActor("chest");
			chestGroup = root.findActor("chestGroup");
			openButton = root.findActor("open");
			freeGroup = root.findActor("freeGroup");
			freeButton = root.findActor("free");
			freeImage = root.findActor("freeImage");
			receiveButton = root.findActor("receive");
			rewardBar = root.findActor("rewardBar");
			rewardGroup = root.findActor("rewardGroup");
			titleGroup = root.findActor("titleGroup");
			titleLabel = root.findActor("titleLabel");
			break;
		case 5:
			spine = root.findActor("spine");
			button = root.findActor("button");
			warningIcon = root.findActor("warningIcon");
			warningGlow = root.findActor("warningGlow");
			shooter = root.findActor("shooter");
			moveLabel = root.findActor("moveLabel");
			centerArea = root.findActor("centerArea");
			nextHolder = root.findActor("nextHolder");
			swapIcon = root.findActor("swapIcon");
			break;
		// Mode 6 and any unknown mode bind nothing.
		default:
			break;
		}
	}

	public void bindAll(Group root) {
		bindActors(root);
	}

	public void bindTo(Group root) {
		bindActors(root);
	}
}
