package scratch;

import static testsupport.GameHarness.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import app.game.elements.GameContext;

public class LvScratchTest {
	static void shoot(float x, float y) throws Exception {
		run(() -> fire(InputEvent.Type.touchDown, x, y));
		Thread.sleep(40);
		run(() -> fire(InputEvent.Type.touchUp, x, y));
	}
	static void fire(InputEvent.Type type, float x, float y) {
		GameContext c = ((GameScreen) screen()).getView();
		InputEvent e = new InputEvent();
		e.setType(type); e.setStage(c.boardView.getStage()); e.setStageX(x); e.setStageY(y); e.setPointer(0); e.setButton(0);
		c.boardView.fire(e);
	}
	public static String state() {
		return call(() -> {
			GameContext c = ((GameScreen) screen()).getView();
			StringBuilder sb = new StringBuilder();
			sb.append("lost=" + c.board.lost + " busy=" + c.board.busy + " won=" + c.board.won + " shot=" + (c.levelView.shotElement == null ? null : c.levelView.shotElement.type) + " next=" + (c.levelView.nextElement == null ? null : c.levelView.nextElement.type)
					+ " moves=" + c.levelView.getMoves() + " target=" + c.board.state.targetPair.achieved + "/" + c.board.state.targetPair.targetCount + " score=" + c.board.state.score + " n=" + c.board.elementsByPoint.size() + " launch=" + c.levelView.launchPoint);
			for (int y = 0; y < 12; y++) {
				sb.append("\n").append(y % 2 == 1 ? " " : "");
				for (int x = 0; x < 11; x++) {
					app.game.elements.Element e = c.board.getElement(x, y);
					sb.append(e == null ? ". " : e.type.code.length() == 1 ? e.type.code + " " : e.type.code.substring(0, 2));
				}
			}
			Vector2 p = c.boardView.cellCenterInStage(0, 0);
			sb.append("\ncell00=" + p + " cell05=" + c.boardView.cellCenterInStage(5, 4));
			return sb.toString();
		});
	}

	static final int[][] EVEN = {{-1,0},{1,0},{-1,-1},{0,-1},{-1,1},{0,1}}, ODD = {{-1,0},{1,0},{0,-1},{1,-1},{0,1},{1,1}};
	static java.util.List<int[]> around(int x, int y) {
		java.util.List<int[]> r = new java.util.ArrayList<>();
		for (int[] d : (y % 2 == 0 ? EVEN : ODD)) r.add(new int[] {x + d[0], y + d[1]});
		return r;
	}
	/** The stage point to aim at: the free cell a straight shot reaches next to the biggest group of the shot's colour. */
	static Vector2 aim() {
		return call(() -> {
			GameContext c = ((GameScreen) screen()).getView();
			app.game.elements.Board b = c.board;
			cn.lorrolix.match3.core.enums.ElementType shot = c.levelView.shotElement.type;
			Vector2 from = c.levelView.launchPoint;
			Vector2 best = null; int bestScore = -1;
			for (int y = 0; y < b.sizeY + 10; y++) for (int x = 0; x < (y % 2 == 0 ? 11 : 10); x++) {
				if (b.getElement(x, y) != null) continue;
				java.util.List<int[]> nb = around(x, y);
				boolean attached = y == 0;
				for (int[] n : nb) attached |= b.getElement(n[0], n[1]) != null;
				if (!attached) continue;
				Vector2 p = c.boardView.cellCenterInStage(x, y);
				boolean clear = p.y > from.y + 100;
				for (app.game.elements.Element e : b.elementsByPoint.values()) {
					boolean isNb = false;
					for (int[] n : nb) isNb |= n[0] == e.column && n[1] == e.row;
					if (isNb) continue;
					Vector2 q = c.boardView.cellCenterInStage(e.column, e.row);
					if (com.badlogic.gdx.math.Intersector.distanceSegmentPoint(from, p, q) < 50) { clear = false; break; }
				}
				if (!clear) continue;
				java.util.Set<app.game.elements.Element> group = new java.util.HashSet<>();
				java.util.ArrayDeque<int[]> todo = new java.util.ArrayDeque<>(nb);
				while (!todo.isEmpty()) {
					int[] n = todo.pop();
					app.game.elements.Element e = b.getElement(n[0], n[1]);
					if (e != null && e.isType(shot) && group.add(e)) todo.addAll(around(n[0], n[1]));
				}
				int score = group.size() * 100 - (int) (p.y / 100);
				if (score > bestScore) { bestScore = score; best = p; }
			}
			return best;
		});
	}
	public static String dump(com.badlogic.gdx.scenes.scene2d.Group g, String ind) {
		StringBuilder sb = new StringBuilder();
		for (com.badlogic.gdx.scenes.scene2d.Actor a : g.getChildren()) {
			if (a.getName() == null && !(a instanceof com.badlogic.gdx.scenes.scene2d.Group)) continue;
			sb.append("\n" + ind + a.getClass().getSimpleName() + " " + a.getName() + (a.isVisible() ? "" : " (hidden)"));
			if (a instanceof com.badlogic.gdx.scenes.scene2d.Group && ind.length() < 4 && !(a.getName() != null && a.getName().equals("scrollGroup"))) sb.append(dump((com.badlogic.gdx.scenes.scene2d.Group) a, ind + "  "));
		}
		return sb.toString();
	}
	@Test
	void scratch() throws Exception {
		startToMenu();
		click("play");
		until(() -> screen() instanceof cn.lorrolix.screens.LevelScreen, 600);
		frames(60);
		System.out.println("LIVES " + call(() -> app.UserStore.getInstance().getLives()) + " " + call(() -> dump(screen().stage.getRoot(), "")));
		click("level1");
		frames(60);
		System.out.println("AFTER level1 " + call(() -> dump(screen().stage.getRoot(), "")));
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
		System.out.println("LIVES " + call(() -> app.UserStore.getInstance().getLives()));
		frames(200);
		System.out.println("STATE " + state());
		for (int i = 0; i < 40; i++) {
			if (!(screen() instanceof GameScreen)) break;
			until(() -> !(screen() instanceof GameScreen) || ((GameScreen) screen()).getView().board.lost, 600);
			if (!(screen() instanceof GameScreen)) break;
			Vector2 t = aim();
			System.out.println("AIM " + t);
			shoot(t.x, t.y);
			frames(10);
			System.out.println("STATE " + state());
		}
		frames(300);
		System.out.println("END " + screen());
	}
}
