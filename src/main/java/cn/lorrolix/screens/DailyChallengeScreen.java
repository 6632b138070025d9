/*
 * Runs the daily challenge menu from progress that the DailyChallenge singleton keeps in its
 * preferences; the screen stores no counts and asks the singleton each time. setContextMap takes
 * the return flag, show pays any pending reward or closes a finished round, and refresh then
 * redraws labels, marks and buttons. Starting a level reads it fresh, marks it as a daily
 * challenge and hands it to the start dialog.
 */
package cn.lorrolix.screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.DailyChallenge;
import app.dialog.PassConditionDialog;
import app.dialog.RewardDialog2;
import app.util.SoundPlayer;
import app.util.UiUtil;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import rewards.DayRewardData;
import util.PrefsUtil;

/**
 * The daily challenge: five levels a day (DailyChallenge.pickRandomNumbers), played in order without
 * lives. BoardView counts each win (dailyChallengeFinishedCount, at most 5) and comes back here with
 * autoMoveToNextChallenge, which pays the small reward and opens the next level. The fifth win pays
 * the large reward and ends a round (dailyChallengeTimes); while the day allows another round
 * (DailyChallenge.dailyChallengeLimit) five new levels are picked. DailyChallenge starts each day anew.
 * Layout ui/screen/daily_challenge_screen.xml: back ImageButton, start ActorButton, timeLabel,
 * timesLabel and progressLabel Labels, done1..done5 Images, finishedGroup Group.
 */
public class DailyChallengeScreen extends VScreen {
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";
	public static final int LEVELS = 5;

	/**
	 * One-shot: set from the context map, then used and cleared by show.
	 */
	public boolean autoMoveToNextChallenge;
	public DailyChallenge challenge;
	public Label timeLabel;
	public Label timesLabel;
	public Label progressLabel;
	public Actor startButton;
	public Actor finishedGroup;
	/**
	 * Seconds until the time label next updates; it starts at 0, so the first frame fills the
	 * label.
	 */
	private float clock;

	public DailyChallengeScreen(VGame game) {
		super(game);
	}

	@Override
	public void setContextMap(Map<String, Object> data) {
		// A map without the key leaves the flag as it was; a string "true" also works through
		// VUtil.
		if (data != null && data.containsKey(key_autoMoveToNextChallenge)) {
			autoMoveToNextChallenge = VUtil.getBooleanValue(data, key_autoMoveToNextChallenge, false);
		}
	}

	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg");
	}

	@Override
	public void initScreenUIs() {
		// show and refresh read challenge, so this must run before them.
		challenge = DailyChallenge.getInstance();
		Group root = bindUI("ui/screen/daily_challenge_screen.xml");
		timeLabel = root.findActor("timeLabel");
		timesLabel = root.findActor("timesLabel");
		progressLabel = root.findActor("progressLabel");
		startButton = root.findActor("start");
		finishedGroup = root.findActor("finishedGroup");
	}

	@Override
	public void bindListeners() {
		findActor("back").addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				back();
			}
		});
		startButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				startChallenge();
			}
		});
	}

	@Override
	public void show() {
		super.show();
		int finished = challenge.getFinishedCount();
		// Pays only while rounds remain. If the limit were 3 and times 2, finishRound makes times
		// 3 and leaves five wins, so the next show fails this test and pays nothing again.
		if (finished >= LEVELS && challenge.getTimes() < DailyChallenge.dailyChallengeLimit) {
			finishRound();
		} else if (autoMoveToNextChallenge && finished > 0 && finished < LEVELS) {
			showReward(challenge.smallReward, new Runnable() {
				@Override
				public void run() {
					startChallenge();
				}
			});
		}
		// Cleared so that a later show without a new flag pays no second small reward.
		autoMoveToNextChallenge = false;
		refresh();
	}

	/** Pays the large reward and counts the round; another round, if allowed today, gets new levels. */
	public void finishRound() {
		int times = challenge.getTimes() + 1;
		PrefsUtil.putInteger(challenge.prefs, "dailyChallengeTimes", times, false);
		// On the last allowed round the count stays at five and the levels are kept, so the
		// finished group shows until DailyChallenge starts a new day.
		if (times < DailyChallenge.dailyChallengeLimit) {
			PrefsUtil.putInteger(challenge.prefs, "dailyChallengeFinishedCount", 0, false);
			PrefsUtil.putString(challenge.prefs, "dailyChallengeLevels", challenge.joinWithComma(challenge.pickRandomNumbers()), false);
		}
		// One flush after the three writes saves them together.
		challenge.prefs.flush();
		showReward(challenge.largeReward, null);
	}

	/** Today's five levels, in play order. */
	public List<Integer> getLevels() {
		List<Integer> levels = new ArrayList<Integer>();
		// "12,3,57" gives [12, 3, 57]; an empty value gives an empty list, and a non-numeric part
		// throws NumberFormatException.
		String value = PrefsUtil.getString(challenge.prefs, "dailyChallengeLevels", "");
		for (String part : value.split(",")) {
			if (!part.isEmpty()) {
				levels.add(Integer.valueOf(part));
			}
		}
		return levels;
	}

	/** Opens the start dialog of the next unfinished level, marked as a daily challenge. */
	public void startChallenge() {
		int finished = challenge.getFinishedCount();
		if (finished >= LEVELS) {
			return;
		}
		try {
			// The win count indexes the list: after 2 wins the third stored level opens. A list
			// that is too short throws, and the catch below only prints the error.
			LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(getLevels().get(finished));
			// Set on the fresh copy, so other reads of this level stay normal.
			levelData.setDailyChallenge(true);
			PassConditionDialog dialog = new PassConditionDialog(levelData);
			dialog.show2();
			UiUtil.centerInStage(dialog, stage);
			stage.addActor(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showReward(DayRewardData reward, Runnable onClose) {
		RewardDialog2 dialog = new RewardDialog2();
		dialog.show2();
		dialog.setTitle(LorroLix.localization.getString("vstring/title_daily_challenge"));
		// The dialog gets its own list, so reward.rewards is not changed through it.
		dialog.setRewards(new ArrayList<>(reward.rewards));
		// null for the large reward; the small reward passes a runnable that opens the next level.
		dialog.onClose = onClose;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}

	/** Shows the rounds played today, the wins of this round and the start button while one is left. */
	public void refresh() {
		int finished = challenge.getFinishedCount();
		timesLabel.setText(challenge.getTimes() + "/" + DailyChallenge.dailyChallengeLimit);
		// The cap keeps the label at 5/5 even if the count runs higher.
		progressLabel.setText(Math.min(finished, LEVELS) + "/" + LEVELS);
		for (int i = 1; i <= LEVELS; i++) {
			findActor("done" + i).setVisible(finished >= i);
		}
		// Exactly one of the start button and the finished group is visible.
		startButton.setVisible(finished < LEVELS);
		finishedGroup.setVisible(finished >= LEVELS);
	}

	@Override
	public void beforeRender(float delta) {
		clock -= delta;
		// The label updates about once a second, not every frame.
		if (clock <= 0 && timeLabel != null) {
			clock = 1;
			timeLabel.setText(challenge.getRemainingTime());
		}
	}

	@Override
	public void back() {
		SoundPlayer.play("common/sound.button.click");
		game.goScreen(LevelScreen.class);
	}
}
