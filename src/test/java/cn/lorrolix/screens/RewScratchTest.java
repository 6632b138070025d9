package cn.lorrolix.screens;

import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;
import com.badlogic.gdx.scenes.scene2d.*;

class RewScratchTest {
	static void dump(Actor a, String ind) {
		System.out.println(ind + a.getClass().getSimpleName() + " " + a.getName() + " vis=" + a.isVisible() + " " + a.getX() + "," + a.getY() + " " + a.getWidth() + "x" + a.getHeight());
		if (a instanceof Group && ind.length() < 4) for (Actor c : ((Group) a).getChildren()) dump(c, ind + "  ");
	}
	static Actor in(Class<? extends Group> type, String name) {
		Group g = findByType(type);
		return call(() -> g.findActor(name));
	}
	@Test
	void scratch() {
		startToMenu();
		run(() -> { com.badlogic.gdx.Gdx.app.getPreferences("BubbleShooterFruit_gameSetting").putInteger("passLevel", 12).flush(); });
		click("play");
		until(() -> screen() instanceof LevelScreen, 600);
		frames(30);
		run(() -> dump(screen().stage.getRoot(), ""));
		System.out.println("VIP " + findByType(app.dialog.VipDialog.class));
		click("close");
		frames(30);
		click("dailyChallenge");
		until(() -> screen() instanceof DailyChallengeScreen, 300);
		frames(30);
		run(() -> dump(screen().stage.getRoot(), ""));
		DailyChallengeScreen dc = (DailyChallengeScreen) screen();
		System.out.println("levels " + call(() -> dc.getLevels()) + " times " + call(() -> dc.timesLabel.getText()) + " prog " + call(() -> dc.progressLabel.getText()) + " time " + call(() -> dc.timeLabel.getText()));
		click("start");
		frames(30);
		click(in(app.dialog.PassConditionDialog.class, "play"));
		until(() -> screen() instanceof GameScreen, 300);
		frames(60);
		app.level.BoardView bv = findByType(app.level.BoardView.class);
		System.out.println("bv " + bv + " daily " + call(() -> bv.gameState.levelData.isDailyChallenge()));
		run(() -> { bv.gameState.state.targetPair.achieved = bv.gameState.state.targetPair.targetCount; bv.gameState.state.movesLeft = 0; bv.handleResult(); });
		until(() -> screen() instanceof DailyChallengeScreen, 600);
		frames(30);
		System.out.println("fin " + prefs("BubbleShooterFruit_gameSetting").getInteger("dailyChallengeFinishedCount") + " challengeLevel " + prefs("BubbleShooterFruit_gameSetting").getInteger("challengeLevel") + " prog " + call(() -> ((DailyChallengeScreen) screen()).progressLabel.getText()) + " coins " + call(() -> app.UserStore.getInstance().getCoins()));
		run(() -> dump(screen().stage.getRoot(), ""));
		click("open");
		frames(120);
		click("receive");
		frames(60);
		System.out.println("coins " + call(() -> app.UserStore.getInstance().getCoins()) + " pass " + findByType(app.dialog.PassConditionDialog.class));
	}
}
