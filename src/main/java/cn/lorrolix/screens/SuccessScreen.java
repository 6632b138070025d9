/*
 * Shows the level-passed screen and runs its reward sequence. setContextMap must supply the game
 * context before initProperties copies the stars, rewards and score from the board state.
 * initScreenUIs then binds the XML layout, fills the labels, slides the background to the centre
 * and calls start. start chains the steps in order: the star pop-ins, then the saving-coin dialog
 * when saving coins were won, then the gifts dialog. Stars counted as earned fly from the result
 * stars into the top star counter, and the callbacks share the screen's public fields.
 */
package cn.lorrolix.screens;

import androidx.appcompat.widget.GameHelpers;

import app.AdManager;
import app.UserStore;

import app.board.LevelData;

import app.dialog.BaseDialog;
import app.dialog.CoinSelectCallback;
import app.dialog.ExitRunnable;
import app.dialog.OpenDialogListener;
import app.dialog.RunnableClickListener;
import app.dialog.SavingCoinDialog;
import app.dialog.SuccessGiftsDialog;

import app.game.elements.GameContext;

import app.screenui.PanelViews;

import i2.LabelUtil;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import display.ScreenSize;

import java.util.List;
import java.util.Map;

import app.util.CoinSplitUtil;

import app.goal.PassConditionHelper;

import effects.EffectActor;
import app.effect.EffectPresets;

import app.widget.ActorButton;

import app.util.SoundPlayer;
import app.util.UiUtil;

import app.effect.CoinFlyTask;
import app.effect.CoinFlyTask;

import items.StarCounterItem;

/**
 * 关卡通过
 */
public class SuccessScreen extends VScreen {
	/**
	 * Game context whose board holds the finished level's state; it must be set through
	 * setContextMap before initProperties reads view.board.
	 */
	public GameContext view;
	public PanelViews ui = new PanelViews();

	public static final String key_view = "view";

	/**
	 * Number of result stars to animate; showStarAnimation shows star1 and star2 for counts of at
	 * least 1 and 2, and star3 only when the count is exactly 3.
	 */
	public int starNum;
	/** 奖励的金币 */
	public int rewardCoins;
	/** 奖励的存钱罐 */
	public int rewardSavingCoins;
	/** 奖励的星星 */
	public int rewardStars;
	public int currScore;
	/**
	 * Becomes true in the final callback of start, once the star and saving-coin steps have run.
	 */
	public boolean canTouch;
	public Group itemsGroup;
	/**
	 * Star counter in the top bar; it is the landing point for flying stars and is refreshed after
	 * the saving-coin dialog ends.
	 */
	public StarCounterItem myStarItem;

	public SuccessScreen(VGame game) {
		super(game);
	}

	@Override
	public void initProperties() {
		LevelData levelData = view.board.state;
		starNum = levelData.stars;
		rewardCoins = levelData.coins;
		rewardSavingCoins = levelData.savingCoins;
		rewardStars = levelData.earnedStars;
		currScore = levelData.score;
	}

	@Override
	public void initScreenUIs() {
		// The layout must be bound before the findActor lookups below, or they find nothing.
		bindUI("ui/screen/success_screen.xml");

		Group root = stage.getRoot();
		// The ui fields are reused for this layout under different names: the savingCoinLabel and
		// scoreLabel text, the bgGroup slider, and star1 to star3 as the three result stars.
		ui.descLabel = root.findActor("savingCoinLabel");
		ui.titleLabel = root.findActor("scoreLabel");
		ui.helpGroup = root.findActor("bgGroup");
		Group contentGroup = root.findActor("contentGroup");
		ui.contentGroup = root.findActor("savingCoinGroup");
		ui.footerGroup = root.findActor("starGroup");

		ui.portraitImage = root.findActor("bg");
		ui.bgImage = root.findActor("bgTop");
		Image savingCoin = root.findActor("savingCoin");
		ui.frameImage = root.findActor("star1");
		ui.badgeImage = root.findActor("star2");
		ui.overlayImage = root.findActor("star3");
		ui.actionButton = root.findActor("success");

		LabelUtil.format(new StringBuilder(), currScore, "", ui.titleLabel);
		LabelUtil.format(new StringBuilder(), rewardSavingCoins, "", ui.descLabel);
		// Hides the saving-coin row when the level gave no saving coins.
		ui.contentGroup.setVisible(rewardSavingCoins > 0);

		// The background image is chosen from the level's pass-condition type.
		String passKey = PassConditionHelper.describe(view.board.passCondition.getPassConditionType());
		ui.portraitImage.setDrawable(UiUtil.getDrawable(passKey));
		// 设置初始坐标
		ui.portraitImage.setY(-152f);
		// Puts the top strip directly on the upper edge of the background.
		ui.bgImage.setY(ui.portraitImage.getY(Align.top));

		// The button stays hidden until the slide-in ends; endAnimation then plays "enter" once
		// and queues a looping "idle".
		ui.actionButton.setVisible(false);// 先隐藏动画

		Runnable endAnimation = new Runnable() {
			@Override
			public void run() {
				ui.actionButton.setVisible(true);
				ui.actionButton.setAnimation("enter", false);
				ui.actionButton.addAnimation(0, "idle", true, 0f);
			}
		};

		// heightPos is how far the top strip's vertical centre sits above the stage centre; for
		// example, a centre at 900 on a 1280 stage gives 260, so the group moves down 260 over
		// 0.4s and the strip ends up centred.
		Vector2 pos0 = ui.bgImage.localToStageCoordinates(new Vector2(0, ui.bgImage.getHeight() / 2));
		float heightPos = pos0.y - stage.getHeight() / 2;
		ui.helpGroup.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveBy(0, -heightPos, 0.4f),
				Actions.run(endAnimation)));

		// The star counter must exist before start, because addStar reads its target position, and
		// before postProcessUI, which aligns its group.
		initTopBag();

		showSuccessAnimation();

		AdManager.showLevelInterstitial(view.board.levelNumber, true);

		postProcessUI();

		start();
		setShowBannerBg(!AdManager.isAdRemoved());
		AdManager.setAdsEnabled(true);
	}

	private void initTopBag() {
		myStarItem = new StarCounterItem();
		itemsGroup = new Group();
		itemsGroup.setTouchable(Touchable.childrenOnly);
		UiUtil.layoutHorizontal(itemsGroup, 20f, 0, myStarItem);
		// Starting position is horizontally centred against the top edge; postProcessUI then
		// aligns the group to the top again.
		itemsGroup.setPosition(stage.getWidth() / 2 - itemsGroup.getWidth() / 2,
				stage.getHeight() - itemsGroup.getHeight());
		addActor(itemsGroup);
	}

	private void postProcessUI() {
		UiUtil.alignToEdge(itemsGroup, stage, Align.top);
	}

	/**
	 * Last step of the chain: the gifts dialog is added to the stage before it is centred.
	 */
	private void rewardGifts() {
		BaseDialog dialog = new SuccessGiftsDialog(view);
		dialog.show2();
		getStage().addActor(dialog);
		UiUtil.centerDialog((SuccessGiftsDialog) dialog);
	}

	/**
	 * With no saving coins the callback runs at once; otherwise a dialog opens and the callback is
	 * passed on through endedRunnable.
	 */
	private void rewardSavingCoins(Runnable callback) {
		if (rewardSavingCoins > 0) {
			SavingCoinDialog dialog = new SavingCoinDialog();
			dialog.show2();
			getStage().addActor(dialog);
			UiUtil.centerDialog(dialog);
			// Every way out of the dialog ends here: the top bar refreshes, then the next step of
			// the chain runs.
			Runnable endedRunnable = new Runnable() {
				@Override
				public void run() {
					refreshTopBag();
					if (callback != null) {
						callback.run();
					}
				}
			};
			{
				int savingCoins = UserStore.getInstance().getSavingCoins();
				int enoughMoney = BuyCoinType.savingCoin.count;
				int addSavingCoins = rewardSavingCoins;
				// True only when this reward crosses the threshold: with a threshold of 100,
				// holding 90 and adding 20 gives true, while already holding 100 gives false.
				boolean enoughWithAddedSuc = savingCoins < enoughMoney && (savingCoins + addSavingCoins) >= enoughMoney;

				if (addSavingCoins <= 0) {
					dialog.closeDialog(endedRunnable);
				} else {
					// Coins fly from a fixed point at half the screen width and height 650 to a
					// point 20 units below the top centre of the dialog's coin actor.
					Vector2 playPos = new Vector2(ScreenSize.width / 2f, 650);
					Vector2 pigPos = dialog.coinActor
							.localToStageCoordinates(new Vector2(dialog.coinActor.getWidth() / 2, dialog.coinActor.getHeight() - 20));
					// The reward is split into parts, and the task gets one flying coin per part.
					List<Integer> coinSplit = CoinSplitUtil.split(addSavingCoins);
					CoinFlyTask t = new CoinFlyTask(coinSplit.size());
					t.interval = 0.15f;
					t.duration = 0.5f;
					t.from = playPos;
					t.to = pigPos;
					t.listener = new CoinSelectCallback(dialog, coinSplit);
					t.onFinish = new ExitRunnable(dialog, enoughWithAddedSuc, endedRunnable);
					// The task is itself an actor, so it is added to the dialog's stage before
					// start.
					dialog.getStage().addActor(t);
					t.start();
				}
				((ActorButton) dialog.ui.targetNode).addListener(new OpenDialogListener(dialog, endedRunnable));
				((ActorButton) dialog.ui.startNode).addListener(new RunnableClickListener(dialog, endedRunnable));
			}
		} else {
			if (callback != null) {
				callback.run();
			}
		}
	}

	@Override
	public void bindListeners() {
	}

	/**
	 * Copies the result star's size, centre and rotation onto a new stage-level actor. After 0.5s
	 * it moves to the counter and scales to 1 over 0.5s, then plays a sound, adds one star to the
	 * counter and removes itself. Origin 1 is Align.center, so scaling happens around the middle.
	 */
	private void addStar(Actor s) {
		Actor star = GameHelpers.createActor("star");
		star.setSize(s.getWidth(), s.getHeight());
		star.setOrigin(1);
		Vector2 p = s.localToStageCoordinates(new Vector2(s.getWidth() / 2, s.getHeight() / 2));
		star.setPosition(p.x, p.y, Align.center);
		star.setRotation(s.getRotation());
		getStage().addActor(star);
		Vector2 targetPosition = myStarItem.getTargetPosition();
		float offsetScale = 1f;
		MoveToAction move = Actions.moveToAligned(targetPosition.x, targetPosition.y, Align.center, 0.5f,
				Interpolation.pow2In);
		ScaleToAction scale = Actions.scaleTo(offsetScale, offsetScale, 0.5f, Interpolation.pow2In);
		star.addAction(Actions.sequence(Actions.delay(0.5f), Actions.parallel(move, scale), Actions.run(new Runnable() {
			@Override
			public void run() {

				SoundPlayer.play("common/sound.coin");
				myStarItem.addStars(1);
			}
		}), Actions.removeActor()));
	}

	/**
	 * Chains the reward steps: the star animation, then the saving coins if any, then canTouch is
	 * set and the gifts dialog opens.
	 */
	public void start() {
		Runnable starAniOverCallback = new Runnable() {
			@Override
			public void run() {
				canTouch = true;
				rewardGifts();
			}
		};
		showStarAnimation(starNum, new Runnable() {
			@Override
			public void run() {
				if (rewardSavingCoins > 0) {
					rewardSavingCoins(starAniOverCallback);
				} else {
					starAniOverCallback.run();
				}
			}
		});
	}

	@Override
	public void back() {

	}

	private void refreshTopBag() {
		myStarItem.refresh();
	}

	/**
	 * A count of 0 or less skips every animation and runs the callback at once. Each star starts
	 * invisible at scale 10; after a staggered delay of 0.5, 1 or 1.5s it fades in over 0.1s and
	 * shrinks to 1 over 0.2s. It then plays its sound and adds a light effect at its centre.
	 */
	private void showStarAnimation(int count, Runnable callback) {
		if (count <= 0) {
			if (callback != null) {
				callback.run();
			}
			return;
		}
		Image star1 = ui.frameImage;
		Image star2 = ui.badgeImage;
		Image star3 = ui.overlayImage;

		if (count >= 1) {
			star1.setScale(10f);
			star1.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.delay(0.5f),
					Actions.parallel(Actions.alpha(1f, 0.1f, Interpolation.pow2In),
							Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							SoundPlayer.play("game/sound.get.star1");
							final Actor starLight = new EffectActor(new EffectPresets.EffectPreset("succLight"));
							starLight.setPosition(star1.getX(Align.center), star1.getY(Align.center));
							ui.footerGroup.addActor(starLight);
							// A star flies to the counter only if its index is within the stars
							// actually earned, so shown stars can exceed earned ones.
							if (rewardStars >= 1) {
								addStar(star1);
							}
						}
					})));
		}

		if (count >= 2) {
			star2.setScale(10f);
			star2.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.delay(1f),
					Actions.parallel(Actions.alpha(1f, 0.1f, Interpolation.pow2In),
							Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							SoundPlayer.play("game/sound.get.star2");
							final Actor starLight = new EffectActor(new EffectPresets.EffectPreset("succLight"));
							starLight.setPosition(star2.getX(Align.center), star2.getY(Align.center));
							ui.footerGroup.addActor(starLight);
							if (rewardStars >= 2) {
								addStar(star2);
							}
						}
					})));
		}

		if (count == 3) {
			star3.setScale(10f);
			star3.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.delay(1.5f),
					Actions.parallel(Actions.alpha(1f, 0.1f, Interpolation.pow2In),
							Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							SoundPlayer.play("game/sound.get.star3");
							final Actor starLight = new EffectActor(new EffectPresets.EffectPreset("succLight"));
							starLight.setPosition(star3.getX(Align.center), star3.getY(Align.center));
							ui.footerGroup.addActor(starLight);
							if (rewardStars >= 3) {
								addStar(star3);
							}
						}
					})));
		}

		// The callback timer is 0.8s per star, so 3 stars give 2.4s, after the third pop-in ends
		// at 1.7s.
		float delayTime = 0.8f * (float) count;
		if (callback != null) {
			stage.addAction(Actions.delay(delayTime, Actions.run(callback)));
		}
	}

	/**
	 * Five sparkle effects are placed at fixed spots, each moved up to 50 units on each axis. Each
	 * one is inserted directly after the background, so they draw above it.
	 */
	private void showSuccessAnimation() {
		Actor starA = new EffectActor(new EffectPresets.EffectPreset("starA"));
		Actor starB = new EffectActor(new EffectPresets.EffectPreset("starB"));
		Actor starC = new EffectActor(new EffectPresets.EffectPreset("starC"));
		Actor starD = new EffectActor(new EffectPresets.EffectPreset("starD"));
		Actor starE = new EffectActor(new EffectPresets.EffectPreset("starE"));
		starA.setPosition(300 + MathUtils.random(-50f, 50f), 500 + MathUtils.random(-50f, 50f));
		starB.setPosition(520 + MathUtils.random(-50f, 50f), 650 + MathUtils.random(-50f, 50f));
		starC.setPosition(200 + MathUtils.random(-50f, 50f), 800 + MathUtils.random(-50f, 50f));
		starD.setPosition(550 + MathUtils.random(-50f, 50f), 950 + MathUtils.random(-50f, 50f));
		starE.setPosition(100 + MathUtils.random(-50f, 50f), 1050 + MathUtils.random(-50f, 50f));
		getStage().getRoot().addActorAfter(ui.portraitImage, starA);
		getStage().getRoot().addActorAfter(ui.portraitImage, starB);
		getStage().getRoot().addActorAfter(ui.portraitImage, starC);
		getStage().getRoot().addActorAfter(ui.portraitImage, starD);
		getStage().getRoot().addActorAfter(ui.portraitImage, starE);
	}

	@Override
	public void setContextMap(Map<String, Object> map) {
		// A null map, or one without key_view, leaves view unchanged. initProperties reads
		// view.board, so view must be set before it runs.
		if (map == null)
			return;
		if (map.containsKey(key_view)) {
			view = VUtil.getObjectValue(map, key_view, null, GameContext.class);
		}
	}

	/**
	 * Hides with no animation; the callback runs at once.
	 */
	public void hide(Runnable callback) {
		if (callback != null) {
			callback.run();
		}
	}
}
