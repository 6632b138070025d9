package scratch;

import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;

class AcctMapScratchTest {
	@Test
	void map() {
		startToMenu();
		System.out.println("MENU " + screen());
		click("accept");
		frames(20);
		click("play");
		until(() -> screen() instanceof cn.lorrolix.screens.LevelScreen, 600);
		frames(60);
		System.out.println("MAP " + screen() + " setting=" + (Object) find("setting"));
	}
}
