package app.board.animation;

import app.game.elements.Board;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.sort.PrioritizedTask;

import java.util.Map;

/**
 * Base board task; by default it hands straight over to the next task.
 */
public class BaseAction extends PrioritizedTask {
    public BoardView context;
    public Board board;

    /**
     * board is read once here, so a later change to c.gameState is not seen by this action.
     */
    public BaseAction(BoardView c) {
        this.context = c;
        this.board = c.gameState;
    }

    /**
     * Does no work and continues the sequence at once with the same context.
     */
    @Override
    public void execute(Map<String, Object> ctx, TaskHolder sequence) {
        sequence.dispatchNext(ctx);
    }

}
