package scratch;

import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.*;

import org.junit.jupiter.api.Test;
import cn.lorrolix.screens.GameScreen;

class LvScratch2Test {
	@Test
	void scratch() throws Exception {
		long t0 = System.currentTimeMillis();
		startToMenu();
		click("play");
		until(() -> screen() instanceof cn.lorrolix.screens.LevelScreen, 600);
		click("level1");
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
		int n = 0;
		while (shootOnce(false)) n++;
		System.out.println("SHOTS " + n + " t=" + (System.currentTimeMillis() - t0) + " " + call(() -> view().board.state.targetPair.achieved + "/" + view().board.state.targetPair.targetCount + " dialogs=" + view().dialogLayer.getChildren()));
		frames(60);
		System.out.println("screen " + screen());
	}
}
