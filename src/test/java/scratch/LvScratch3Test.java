package scratch;

import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.*;
import static testsupport.MapSteps.*;

import org.junit.jupiter.api.Test;
import cn.lorrolix.screens.GameScreen;

class LvScratch3Test {
	@Test
	void scratch() throws Exception {
		toMap(29, null);
		click("level30");
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
		for (int i = 0; i < 40; i++) {
			boolean shot = shootOnce(true);
			System.out.println("SHOT " + shot + " " + LvScratchTest.state());
			if (!shot) break;
		}
	}
}
