/*
 * Builds a level's UI tree over a stage in one pass. The constructor creates root, picks the board
 * view class from the pass condition, and adds the children in an order that fixes their drawing
 * order. Other code reaches every view through this shared object. partnerPanel and powerView are
 * not set here, and screenListener is set by the GameViewController constructor.
 */
package app.game.elements;

import app.boss.BossHud;
import app.boss.BossLevel;
import app.game.GameScreen2;
import app.level.BoardView;
import app.level.BoosterPanel;
import app.level.LevelHud;
import app.level.LevelView;
import app.level.PartnerPanel;
import app.level.TaskHolder;
import app.spine.SpineActor;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.match3.core.enums.PassConditionType;
import display.ScreenSize;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The views and controllers of one running level, built by GameScreen over its Board. The kind
 * of board view follows the goal: GameScreen2 for findPath, BossLevel for beatBoss, BoardView
 * otherwise. Layers inside {@code root}, bottom to top: board view, aim trail, launcher
 * (LevelView), HUD, booster panel, effect layer, dialog layer.
 */
public class GameContext {
	public final Board board;
	public final VGame game;

	/** The whole level UI; covers the stage. */
	public Group root;
	public BoardView boardView;
	public LevelView levelView;
	public LevelHud hud;
	public BoosterPanel boosterPanel;
	public PartnerPanel partnerPanel;
	/** Fly-in effects; covers the stage from its origin. */
	public Group effectLayer;
	/** Dialogs opened during play; covers the stage. */
	public Group dialogLayer;
	/** The "powerBg" glow of game_screen.xml, shown while a partner is powered up. */
	public SpineActor powerView;
	/** Tasks refreshed after moves are added (BoardView.refillWithAnimation). */
	public TaskHolder taskHolder = new TaskHolder();
	/** The controller that starts the level and continues it (GameViewController). */
	public GameViewController screenListener;

	public GameContext(Board board, Stage stage, VGame game) {
		this.board = board;
		this.game = game;

		float width = stage.getWidth();
		float height = stage.getHeight();
		// root matches the stage size and, like every layer made by newLayer, passes touches only
		// to its children.
		root = newLayer(width, height);
		stage.addActor(root);

		// Read before any view is made, because both the board view class and the HUD class depend
		// on the goal type.
		PassConditionType type = board.passCondition.getPassConditionType();
		if (type == PassConditionType.findPath) {
			boardView = new GameScreen2(this);
		} else if (type == PassConditionType.beatBoss) {
			boardView = new BossLevel(this);
		} else {
			boardView = new BoardView(this);
		}
		// Actors added later draw above earlier ones, so the board is the bottom layer.
		boardView.setPosition(Board.leftMargin, 0);
		root.addActor(boardView);

		// The launcher waits below the screen; BoardView.slideOutBoard raises it by
		// (height - 1280) / 2 + 600 to the bottom of the 1280-high play area.
		levelView = new LevelView(this);
		// x centres the launcher horizontally; y = -600 keeps it off-screen until slideOutBoard
		// runs.
		levelView.setPosition((width - levelView.getWidth()) / 2f, -600f);
		root.addActor(levelView);

		hud = type == PassConditionType.beatBoss ? new BossHud(this) : new LevelHud(this);
		// The HUD hangs just below the screen's top inset. For example, height 1280, inset 40 and
		// a 100-high HUD give y = 1140.
		hud.setPosition((width - hud.getWidth()) / 2f, height - ScreenSize.topInset - hud.getHeight());
		root.addActor(hud);

		// The booster panel sits at the bottom-left corner of the 720 x 1280 play area.
		boosterPanel = new BoosterPanel(this);
		// On a 1480-high stage the 1280-high area starts at y = 100; on a 1280-high stage it
		// starts at 0.
		boosterPanel.setPosition(Board.leftMargin, (height - 1280f) / 2f);
		root.addActor(boosterPanel);

		// These two layers are added last, so effects and dialogs draw above all play views, with
		// dialogs on top.
		effectLayer = newLayer(width, height);
		root.addActor(effectLayer);
		dialogLayer = newLayer(width, height);
		root.addActor(dialogLayer);
	}

	private static Group newLayer(float width, float height) {
		Group group = new Group();
		group.setSize(width, height);
		// Only what a layer holds takes touches; the board under the layers takes the aiming.
		group.setTouchable(Touchable.childrenOnly);
		return group;
	}
}
