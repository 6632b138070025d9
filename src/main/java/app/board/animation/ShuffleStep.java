/*
 * Runs a turn step with priority 350 that has BoardView scroll the board back into bounds and
 * waits for the scroll to finish before moving on.
 */
package app.board.animation;

import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.Map;

/**
 * Moves the board back into its bounds after the turn's removals (BoardView.scrollToBounds): the
 * lowest bubbles come down into reach, or the board moves up when they hang too low.
 */
public class ShuffleStep extends BaseAction {

    public ShuffleStep(BoardView context) {
        super(context);
        priority = 350;
    }

    @Override
    public void execute(final Map<String, Object> params, final TaskHolder holder) {
        // An empty board skips the scroll and moves on at once.
        if (board.elementsByPoint.isEmpty()) {
            holder.dispatchNext(params);
            return;
        }
        // dispatchNext runs from the scroll's completion callback, so the chain waits for the
        // movement.
        context.scrollToBounds(new Runnable() {
            @Override
            public void run() {
                holder.dispatchNext(params);
            }
        });
    }
}
