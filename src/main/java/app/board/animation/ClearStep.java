/*
 * Runs a turn step that closes the lock overlay of every element aiming left in board.matched,
 * empties that list and clears the hint. It then completes at once with onChildDone.
 */
package app.board.animation;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.Map;

/**
 * Closes the masks that aiming opened (board.matched, LevelView.aimAt) and hides the aim hint, so
 * the board shows its resting state after the shot.
 */
public class ClearStep extends GroupChildAction {

    public ClearStep(BoardView context) {
        super(context);
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        for (Element e : board.matched) {
            // Matched elements without a lock overlay are skipped.
            if (e.lockOverlay != null) {
                e.lockOverlay.setOpen(false);
            }
        }
        board.matched.clear();
        // showHint is called only while the board is on a stage.
        if (context.getStage() != null) {
            context.showHint(null);
        }
        onChildDone();
    }
}
