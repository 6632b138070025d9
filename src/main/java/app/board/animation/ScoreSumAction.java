/*
 * Turns the move values stored on the selected elements into a change of moves, refreshes the
 * lookahead and reports to its CompositeAction.
 */
package app.board.animation;

import app.game.elements.Element;
import app.level.BoardView;
import app.level.LevelView;
import app.screenui.TaskHolder;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Map;

/**
 * Sums the move values stored on the selected elements and adds or spends moves
 * accordingly before reporting done to the parent.
 */
public class ScoreSumAction extends GroupChildAction {

    public ScoreSumAction(BoardView c) {
        super(c);
    }

    @Override
    public void execute(Map<String, Object> ctx, TaskHolder sequence) {
        LevelView lv = this.context.context.levelView;
        if (this.board.selection.size() > 0) {
            int sum = 0;
            for (Element e : this.board.selection) {
                // Each user object must be an Integer or null, and nulls count as 0. Example:
                // values 3 and −5 sum to −2, so spendMoves(2) runs; a sum of 0 changes nothing.
                Integer val = (Integer)e.getUserObject();
                if (val != null) {
                    sum += val;
                }
            }
            if (sum > 0) lv.addMoves(sum);
            else if (sum < 0) lv.spendMoves(-sum);
            // The queue and lookahead are touched only when a selection exists; an empty selection
            // reports done at once.
            lv.returnNextToQueue();
            lv.createLookahead(lv.pollElement());
            this.board.selection.clear();
            this.context.addAction(Actions.delay(0.2F, Actions.run(new Runnable() {
                @Override
                public void run() {
                    onChildDone();
                }
            })));
        } else {
            this.onChildDone();
        }
    }
}
