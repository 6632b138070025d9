/*
 * Runs a late turn step with priority 390 that clears the turn's shared board fields and counters.
 * Unless the level is won, it reopens input through board.lost, then moves on.
 */
package app.board.animation;

import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.Map;

/**
 * Last step of a turn that goes on: the turn's progress (turnCount) goes back to 0 so the next
 * turn runs every step, what the turn's steps kept (the landed shot, its source, a pending "same"
 * element) is cleared, and the input opens again (board.lost) for the next shot.
 */
public class ReshuffleStep extends BaseAction {

    public ReshuffleStep(BoardView context) {
        super(context);
        priority = 390;
    }

    @Override
    public void execute(Map<String, Object> params, TaskHolder holder) {
        board.turnCount = 0;
        board.targetElement = null;
        board.pressed = null;
        board.sourceElement = null;
        board.selectedElement = null;
        // After a win, lost is left as it is, so input is not reopened here.
        if (!board.won) {
            board.lost = true;
        }
        holder.dispatchNext(params);
    }
}
