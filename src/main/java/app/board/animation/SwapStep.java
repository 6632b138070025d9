/*
 * Runs one step of the board's action chain: when the last shot stuck beside a counted element
 * stored in board.swapElement, the shot element (board.targetElement) flies into it, leaves its
 * cell and raises the element's counter. After 0.35 s, a counter of FULL or more gathers an
 * explosion around the element and passes it to the refiller. Otherwise, or when the checks fail,
 * control goes to the holder's next step with the same params. swapElement is cleared on every
 * run, so a pair is handled only once.
 */
package app.board.animation;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.CountedElement;
import app.util.SoundPlayer;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.List;
import java.util.Map;

/**
 * A colour bubble shot next to a free vortex bomb (board.swapElement, set by the match handler)
 * is swallowed by it: it flies into the bomb and leaves its cell, and the bomb counts it. The
 * third swallowed bubble sets the bomb off with its neighbours.
 */
public class SwapStep extends BaseAction {
    /** Bubbles a vortex bomb swallows before it goes off. */
    public static final int FULL = 3;

    public SwapStep(BoardView context) {
        super(context);
        priority = 70;
    }

    @Override
    public void execute(final Map<String, Object> params, final TaskHolder holder) {
        Element bomb = board.swapElement;
        final Element eaten = board.targetElement;
        // Cleared before the checks so that a later run never sees this pair again, even when this
        // run returns early.
        board.swapElement = null;
        // Goes on only for a counted element with a different, non-null target; any other case
        // hands control straight to the next step.
        if (!(bomb instanceof CountedElement) || eaten == null || eaten == bomb) {
            holder.dispatchNext(params);
            return;
        }
        final CountedElement vortex = (CountedElement) bomb;
        SoundPlayer.play("game/sound.blackhole.explode");
        // The cell is freed at once, so later steps see it empty while the actor is still flying.
        board.setElement(eaten.column, eaten.row, null);
        eaten.destroyBody2();
        eaten.toFront();
        eaten.setOrigin(Align.center);
        // Over 0.3 s the actor moves to the counted element's position, shrinks to a tenth and
        // turns once backwards, then leaves its parent.
        eaten.addAction(Actions.sequence(Actions.parallel(
                Actions.moveTo(vortex.getX(), vortex.getY(), 0.3f),
                Actions.scaleTo(0.1f, 0.1f, 0.3f),
                Actions.rotateBy(-360f, 0.3f)), Actions.removeActor()));
        // Raised now but read only in the delayed check. For example, 2 becomes 3 here, so the
        // explosion branch runs after the delay.
        vortex.counter++;
        // The 0.35 s delay lets the 0.3 s flight end before the blast or the next step.
        context.addAction(Actions.delay(0.35f, Actions.run(new Runnable() {
            @Override
            public void run() {
                if (vortex.counter >= FULL) {
                    @SuppressWarnings("unchecked")
                    List<Element> blast = (List<Element>) context.scroller.computeExplosion(vortex).get("needExplodeElements");
                    // Adds the element itself when computeExplosion left it out, so it is removed
                    // as well; the contains check keeps it from appearing twice.
                    if (!blast.contains(vortex)) {
                        blast.add(vortex);
                    }
                    vortex.popped = true;
                    board.removed = blast;
                    // This branch never calls holder.dispatchNext; the chain goes on through the
                    // refiller instead.
                    context.refiller.refill();
                } else {
                    holder.dispatchNext(params);
                }
            }
        })));
    }
}
