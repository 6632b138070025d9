/*
 * Runs a turn step that takes the landed frozen element, walks outward breadth-first through
 * neighbours with a frozen overlay, and breaks every overlay it reached at once. The chain resumes
 * after a 0.3 s pause, or at once when nothing broke.
 */
package app.board.animation;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A frozen shot that landed this turn (board.sourceElement, set by the match handler for a
 * frozen tile, e.g. cryolite2) breaks the ice around it: the frozen overlays of its neighbours
 * break, and so on along every chain of touching frozen elements.
 */
public class ChainStep extends BaseAction {

    public ChainStep(BoardView context) {
        super(context);
        priority = 60;
    }

    @Override
    public void execute(final Map<String, Object> params, final TaskHolder holder) {
        Element source = board.sourceElement;
        // Cleared before use, so the same landing triggers only once.
        board.sourceElement = null;
        List<Element> melted = new ArrayList<>();
        if (source != null) {
            List<Element> queue = new ArrayList<>();
            queue.add(source);
            // FIFO queue: remove(0) takes the oldest entry. Only neighbours with a frozen overlay
            // are added or expanded, so the walk stops at unfrozen cells.
            while (queue.size() > 0) {
                Element current = queue.remove(0);
                for (Element neighbour : context.scroller.getNeighbors(current)) {
                    // melted doubles as the visited set, so each element is queued only once.
                    // Example: S touches frozen A, A touches frozen B, and B touches unfrozen C,
                    // so melted holds A and B.
                    if (neighbour != null && neighbour.frozenOverlay != null && !melted.contains(neighbour)) {
                        melted.add(neighbour);
                        queue.add(neighbour);
                    }
                }
            }
        }
        if (melted.size() > 0) {
            for (Element e : melted) {
                e.frozenOverlay.explode();
            }
            // The 0.3 s delay lets the break animations play before the next step.
            context.addAction(Actions.delay(0.3f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    holder.dispatchNext(params);
                }
            })));
        } else {
            // When nothing broke, the next step runs immediately.
            holder.dispatchNext(params);
        }
    }
}
