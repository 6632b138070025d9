/*
 * Runs the chain's first step, at priority 10, which moves a landed shot from board.hovered to
 * board.targetElement. When that happens with stale turn progress, it resets turnCount and
 * restarts through the refiller instead of moving on.
 */
package app.board.animation;

import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.Map;

/**
 * First step of every run of the chain. A shot that has just landed (board.hovered, set by the
 * match handler) is kept as board.targetElement for the steps of this turn. If the last turn did
 * not end with ReshuffleStep (the level went on after its result dialog), its progress
 * (turnCount) goes back to 0 here and the chain is rebuilt with every step.
 */
public class StartStep extends BaseAction {

    public StartStep(BoardView context) {
        super(context);
        priority = 10;
    }

    @Override
    public void execute(Map<String, Object> params, TaskHolder holder) {
        // Without a landed shot, targetElement is left as it was and the next step runs.
        if (board.hovered != null) {
            board.targetElement = board.hovered;
            board.hovered = null;
            if (board.turnCount > 0) {
                board.turnCount = 0;
                context.refiller.refresh();
                // No dispatchNext: this run continues only through context.refiller.refresh().
                return;
            }
        }
        holder.dispatchNext(params);
    }
}
