/*
 * Runs one step of the level's task chain, chosen by mode: a win/loss check, an automatic shot, a
 * start-of-level fill, or moving queued elements into processing. The fill and queue steps either
 * start the refiller or hand the data map on through holder.dispatchNext. The check either ends
 * the level by filling board.stats through endLevel or also hands on.
 */
package app.level2;

import androidx.appcompat.widget.GameHelpers;

import app.board.LevelData;
import app.board.animation.BaseAction;
import app.game.elements.Element;
import app.level.BoardView;
import app.level.LevelView;
import app.screenui.TaskHolder;

import cn.lorrolix.match3.core.enums.JudgeResult;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class LevelTask extends BaseAction {

	public int mode;

	public LevelTask(BoardView context, int mode) {
		// Maps mode to a priority: 1 gives 10000, 2 gives 40, 3 gives 260, and anything else gives
		// 370 with mode reset to 0, so mode 7 runs the win/loss check.
		this(context,
				mode == 1 ? 10000 : (mode == 2 ? 40 : (mode == 3 ? 260 : 370)),
				(mode == 1 || mode == 2 || mode == 3) ? mode : 0);
	}

	public LevelTask(BoardView context, int delay, int mode) {
		super(context);
		this.priority = delay;
		this.mode = mode;
	}

	@Override
	public void execute(Map data, final TaskHolder holder) {
		switch (mode) {
			case 0:
				executeDefault(data, holder);
				break;
			case 1:
				executeAutoPlay(data, holder);
				break;
			case 2:
				executeStartFill(data, holder);
				break;
			default:
				executeQueued(data, holder);
				break;
		}
	}

	private void executeDefault(Map data, TaskHolder holder) {
		if (board.won)
			return;

		final LevelData state = board.state;

		JudgeResult judgeResult = JudgeResult.goOn;
		if (GameHelpers.isGoalReached(state))
			judgeResult = JudgeResult.reward;

		JudgeResult result = judgeResult;

		// Fail once 100 moves are reached
		if (board.stats.moves >= 100) {
			endLevel(false, "maxMoves");
			return;
		}

		if (result == JudgeResult.success || result == JudgeResult.reward) {
			board.won = true;
			endLevel(true, "success");
			return;
		}

		// 继续执行后续任务
		holder.dispatchNext(data);
	}

	private void executeAutoPlay(Map data, TaskHolder holder) {
		// Fires at a random angle in [-1, 1], counts the move and logs it; this branch does not
		// call dispatchNext.
		double angle = MathUtils.random(-1f, 1f);

		LevelView screen = context.context.levelView;
		screen.angle = angle;
		screen.fire();

		board.stats.moves++;

		System.out.println(
				"AutoPlayHandler() - level=" + board.levelNumber +
						",moves=" + board.stats.moves +
						",score=" + board.state.score);
	}

	private void executeStartFill(Map data, TaskHolder holder) {
		List<Element> list;
		// Elements found by the scroller become the falling set; an empty result skips straight to
		// the next task.
		List items = list = context.scroller.collect(new ArrayList());
		if (((ArrayList) list).size() > 0) {
			board.falling = items;
			context.refiller.start();
		} else {
			// dispatch to next
			holder.dispatchNext(data);
		}
	}

	// Moves the queued elements into processing, flags them and restarts the refiller
	private void executeQueued(Map data, TaskHolder holder) {
		List<Element> queued = board.queued;
		if (queued != null && queued.size() > 0) {
			// Copies before queued is cleared below, otherwise processing would be emptied along
			// with it.
			board.processing = new ArrayList<>(board.queued);
			for (Element element : board.processing) {
				element.active = true;
			}
			board.queued.clear();
			context.refiller.start();
		} else {
			holder.dispatchNext(data);
		}
	}

	public void endLevel(boolean success, String reason) {
		LevelRecord stats = board.stats;
		stats.level = board.levelNumber;
		stats.score = board.state.score;
		stats.endMillis = System.currentTimeMillis();
		stats.endTime = LevelRecord.dateFormat.format(new Date());
		// Integer division truncates: 2999 ms elapsed gives 2 seconds.
		stats.durationSeconds = (int) (
				(stats.endMillis - stats.startMillis) / 1000L);
		stats.success = success;
		stats.reason = reason;
	}
}
