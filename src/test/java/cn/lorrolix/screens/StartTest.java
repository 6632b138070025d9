package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;

class StartTest {
	@Test
	void startsThroughLogoAndLoadingToTheMenu() {
		start();
		assertTrue(screen() instanceof LogoScreen);
		until(() -> screen() instanceof LoadingScreen, 300);
		until(() -> screen() instanceof MenuScreen, 600);
		assertTrue(prefs("BubbleShooterFruit_gameSetting").contains("startTime"));
	}
}
