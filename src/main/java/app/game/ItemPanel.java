/*
 * Adds six board steps to the primary step list of the base step runner. They are appended after
 * the inherited steps, because super.buildSteps runs first, in this order: cursor chain, placing
 * new items, a level task, explosion and two waits.
 */
package app.game;

import app.board.animation.CursorChainStep;
import app.board.animation.ExplodeStep;
import app.board.animation.PlaceNewItemsStep;
import app.board.animation.WaitStep;
import app.level.BoardView;
import app.level2.LevelTask;
import app.match.BoardStepRunner;

import java.util.List;

public class ItemPanel extends BoardStepRunner {
    public ItemPanel(BoardView view) {
        super(view);
    }
    
    @Override
    public void buildSteps() {
        super.buildSteps();
        ((List) steps.primary).add(new CursorChainStep(game));
        ((List) steps.primary).add(new PlaceNewItemsStep(game, 280));
        ((List) steps.primary).add(new LevelTask(game, 290, 2));
        ((List) steps.primary).add(new ExplodeStep(game, 300));
        ((List) steps.primary).add(new WaitStep(game, 45));
        ((List) steps.primary).add(new WaitStep(game));
    }

}
