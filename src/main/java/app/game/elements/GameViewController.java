/*
 * Sequences the phases of a level once its context exists. startLevel slides the board in,
 * onBoardReady fixes the launch point and may insert a booster-unlock dialog, and loadShooter
 * loads the shots and the aim trail. addMoves, showFailure and restartLevel are reached through
 * context.screenListener, which the constructor sets, so the controller must exist before those
 * callers run.
 */
package app.game.elements;

import app.UserStore;
import app.dialog.BoosterUnlockDialog;
import app.dialog.FailureDialog;
import app.level.LevelView;
import app.level.PartnerPanel;
import app.level.ShowIconListener;
import app.util.UiUtil;
import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Drives a level's course outside the board steps: the start after the goal banner, more moves
 * after running out, the failure dialog, and the judging again after a bought pass. It registers
 * itself as the context's screenListener.
 */
public class GameViewController {
	public final GameContext context;

	public GameViewController(GameContext context) {
		this.context = context;
		context.screenListener = this;
	}

	/** Slides the board into place, then loads the launcher and opens input. */
	public void startLevel() {
		// powerView may be unset, hence the null check. The glow is hidden while the board slides
		// in.
		if (context.powerView != null) {
			context.powerView.setVisible(false);
		}
		context.boardView.slideOutBoard(new Runnable() {
			@Override
			public void run() {
				onBoardReady();
			}
		});
	}

	/**
	 * The launcher is in its final place now: fixes the launch point, offers a booster unlocked
	 * at this level (its icon flies to the booster panel), then loads the shooter.
	 */
	public void onBoardReady() {
		LevelView lv = context.levelView;
		// The level's partners come out with the launcher; their charge bars show once they have.
		for (PartnerPanel.PartnerActor partner : context.partnerPanel.partnerActors.values()) {
			partner.setVisible(true);
			// Plays idle once with a ShowIconListener attached, then queues a looping idle with no
			// delay. context.partnerPanel must be set by the time this runs.
			partner.roleAnim.setAnimation(0, "idle", false).setListener(new ShowIconListener(partner));
			partner.roleAnim.addAnimation(0, "idle", true, 0);
		}
		Actor shooter = lv.registry.shooter;
		// Taken only after the slide, so the stage position is the launcher's final one. The
		// shooter's centre becomes the origin for aiming.
		lv.launchPoint = shooter.localToStageCoordinates(new Vector2(shooter.getWidth() / 2f, shooter.getHeight() / 2f));
		Runnable load = new Runnable() {
			@Override
			public void run() {
				loadShooter();
			}
		};
		if (!context.board.levelData.isDailyChallenge()) {
			for (BoosterType type : BoosterType.values()) {
				// Only the first type that unlocks at exactly this level and has not yet been
				// rewarded gets a dialog. The return hands loading over to BoosterFlyTask, which
				// receives load.
				if (type.unlockedLevel == context.board.levelNumber && !UserStore.getInstance().hasInitReward(type)) {
					BoosterUnlockDialog dialog = new BoosterUnlockDialog(type);
					dialog.show2();
					dialog.onClose = new BoosterFlyTask(context, type, load);
					context.dialogLayer.addActor(dialog);
					UiUtil.centerIn(dialog, context.dialogLayer);
					return;
				}
			}
		}
		// When no dialog is shown, the shooter loads at once.
		load.run();
	}

	/** Loads the first shots (their mirror animation opens input) and adds the hidden aim trail. */
	public void loadShooter() {
		LevelView lv = context.levelView;
		lv.refillShooter();
		// The trail is made once per level and later calls skip it. It is not made if the refill
		// leaves no shot.
		if (lv.shotElement != null && lv.trail == null) {
			lv.trail = lv.new PointTrail();
			lv.trail.setPosition(lv.launchPoint.x, lv.launchPoint.y);
			lv.trail.setVisible(false);
			// Placed right after the board view, so it draws over the board and under the
			// launcher.
			context.root.addActorAfter(context.boardView, lv.trail);
		}
	}

	/** Continues after running out of moves: the HUD comes back and {@code moves} fly in. */
	public void addMoves(int moves) {
		context.hud.setVisible(true);
		context.boardView.refillWithAnimation(moves);
	}

	/** The player gave up on more moves: the failure dialog (retry, buy a pass, or leave). */
	public void showFailure() {
		FailureDialog dialog = new FailureDialog(context);
		dialog.show2();
		context.dialogLayer.addActor(dialog);
		UiUtil.centerIn(dialog, context.dialogLayer);
	}

	/**
	 * Judges the board again after FailureDialog's bought pass set the target to done: with no
	 * moves left and the goal reached, the level ends as won.
	 */
	public void restartLevel() {
		context.hud.setVisible(true);
		// The target display is refreshed before handleResult judges the board.
		context.hud.updateTargetProgress();
		context.boardView.handleResult();
	}
}
