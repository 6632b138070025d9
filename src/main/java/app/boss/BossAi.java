/*
 * Builds the boss turn and reacts when elements leave or land near the boss. buildSteps adds the
 * boss steps after the base steps: a jump, a laugh while the turn count is low, and two waits.
 * Removal and landing both call isInBossRange against the boss grid position kept in BossLevel. On
 * a hit they mark the board finished and play the boss's hurt animation.
 */
package app.boss;

import app.board.animation.BossJumpStep;
import app.board.animation.BossLaughAction;
import app.board.animation.WaitStep;
import app.game.elements.Element;
import app.level.BoardView;
import app.match.BoardStepRunner;
import app.game2.BossActor;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

public class BossAi extends BoardStepRunner {

    public BossLevel level;

    public BossAi(BoardView screen) {
        super(screen);
        // The cast means this runner only works for a BossLevel; any other BoardView throws
        // ClassCastException here.
        this.level = (BossLevel) screen;
    }

    @Override
    public void buildSteps() {
        super.buildSteps();
        ((List) steps.primary).add(new BossJumpStep(game));

        // The laugh is queued only while turnCount is below 340: at 339 it is added, and from 340
        // on the turn is just the jump and the waits.
        if (board.turnCount < 340) {
            ((List) steps.primary).add(new BossLaughAction(game));
        }

        ((List) steps.primary).add(new WaitStep(game, 45));

        ((List) steps.primary).add(new WaitStep(game));
    }

    @Override
    public void onElementRemoved(Element element) {
        super.onElementRemoved(element);
        if (isInBossRange(element)) {
            board.finished = true;
            BossActor boss2 = level.bossActor;
            // The one-shot hurt animation replaces the current one, and the looping worry
            // animation is queued after it on track 0, so the boss stays worried.
            boss2.skeleton.setAnimation("hurt", false);
            boss2.skeleton.addAnimation(0, "worry", true, 0.0f);
        }
    }

    @Override
    public void onElementLanded(Element element) {
        if (isInBossRange(element)) {
            board.finished = true;
            BossActor boss2 = level.bossActor;
            boss2.skeleton.setAnimation("hurt", false);
            boss2.skeleton.addAnimation(0, "worry", true, 0.0f);
        }
    }

    /** Elements still on the board; when none are left the boss is beaten (BossJumpStep). */
    public int getRemaining() {
        return countItems();
    }

    // True when the element's now-empty cell is the boss cell or one of its neighbours.
    public final boolean isInBossRange(Element element) {
        if (board.getElement(element.column, element.row) == null) {
            List<GridPoint2> neighbors = game.scroller.getNeighborPoints(level.bossActor.gridPos);
            neighbors.add(level.bossActor.gridPos);
            for (GridPoint2 p : neighbors) {
                if (p.x == element.column && p.y == element.row) {
                    return true;
                }
            }
        }
        return false;
    }
}
