package cn.lorrolix.screens;

import static testsupport.GameHarness.*;

import com.badlogic.gdx.scenes.scene2d.*;
import org.junit.jupiter.api.Test;

class R16ScratchTest {
	static void dump(Actor a, String ind) {
		System.out.println(ind + a.getClass().getSimpleName() + " " + a.getName() + " " + a.getX() + "," + a.getY() + " " + a.getWidth() + "x" + a.getHeight() + (a.isVisible() ? "" : " HIDDEN") + " a=" + a.getColor().a);
		if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) dump(c, ind + "  ");
	}
	static void dump() { run(() -> dump(screen().stage.getRoot(), "")); }

	static void tap(String name) {
		Actor a = find(name);
		Actor hit = call(() -> { com.badlogic.gdx.math.Vector2 c = a.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(a.getWidth()/2, a.getHeight()/2)); return screen().stage.hit(c.x, c.y, true); });
		System.out.println("TAP " + name + " hits " + hit + " " + (hit == null ? "" : hit.getName()));
		click(hit);
		frames(2);
	}
	@Test
	void scratch() {
		start();
		run(() -> app.UserStore.getInstance().setStars(20));
		run(() -> game.setScreen(RoomAScreen.class));
		frames(60);
		dump();
		for (int i = 0; i < 4; i++) {
			click(call(() -> app.StoryManager.instance.storyGroup.getChildren().first()));
			frames(20);
		}
		frames(60);
		dump();
		System.out.println("FLAGS " + prefs("BubbleShooterFruit_gameSetting").get());
		System.out.println("GUIDE " + app.guide.GuideManager.instance.currentGuide);
		tap("buildNew_1");
		frames(40);
		dump();
		tap("confirm");
		frames(90);
		dump();
		System.out.println("FLAGS " + prefs("BubbleShooterFruit_gameSetting").get());
		System.out.println("ROOM " + prefs("BubbleShooterFruit_buildRoom").get());
		run(() -> app.UserStore.getInstance().setCoins(2000));
		tap("buildState_1");
		frames(150);
		System.out.println("AFTER1 coins=" + call(() -> app.UserStore.getInstance().getCoins()) + " " + prefs("BubbleShooterFruit_buildRoom").get() + " trash=" + find("roomA_trash"));
		for (int id = 2; id <= 5; id++) {
			tap("buildNew_" + id);
			frames(20);
			tap("confirm");
			frames(60);
			tap("buildState_" + id);
			frames(150);
			System.out.println("AFTER" + id + " coins=" + call(() -> app.UserStore.getInstance().getCoins()) + " stars=" + call(() -> app.UserStore.getInstance().getStars()) + " " + prefs("BubbleShooterFruit_buildRoom").get());
		}
		dump();
		tap("open");
		frames(200);
		dump();
		System.out.println("FLAGS " + prefs("BubbleShooterFruit_gameSetting").get());
	}
}
