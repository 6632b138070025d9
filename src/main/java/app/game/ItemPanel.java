package app.game;

import app.board.animation.CursorChainStep;
import app.board.animation.ExplodeStep;
import app.board.animation.PlaceNewItemsStep;
import app.board.animation.WaitStep;
import app.level.BoardView;
import app.level2.LevelTask;
import app.match.BoardStepRunner;

public class ItemPanel extends BoardStepRunner {
    public ItemPanel(BoardView view) {
        super(view);
    }
    
    /**
     * Appends this panel's steps after the base class steps, so the base steps come first in the
     * primary list, followed by these in this order.
     */
    @Override
    public void buildSteps() {
        super.buildSteps();
        steps.primary.add(new CursorChainStep(view));
        steps.primary.add(new PlaceNewItemsStep(view, 280));
        steps.primary.add(new LevelTask(view, 290, 2));
        steps.primary.add(new ExplodeStep(view, 300));
        steps.primary.add(new WaitStep(view, 45));
        steps.primary.add(new WaitStep(view));
    }

}
