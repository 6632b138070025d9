/*
 * Runs a turn step that builds the list of colours with a positive spawn weight. It gives every
 * eligible chameleon bubble a different colour from that list and rebuilds its view. Each
 * chameleon's animation is reset after 0.4 s, and the step completes after the same delay, or at
 * once when nothing changed.
 */
package app.board.animation;

import app.game.elements.ChameleonReset;
import app.game.elements.ChameleonState;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.ColorElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

/**
 * Chameleons change colour once per turn: every free colour bubble with a chameleon overlay takes
 * another of the level's colours (its element chances) while the chameleon plays its animation
 * once (ChameleonReset ends it).
 */
public class CounterTintStep extends GroupChildAction {

    public CounterTintStep(BoardView context) {
        super(context);
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        Array<ElementType> colours = new Array<>();
        Map<String, Integer> chance = board.levelData.getElementChance();
        // A fixed candidate order of eleA to eleE; other element types never become chameleon
        // colours.
        for (ElementType t : new ElementType[]{ElementType.eleA, ElementType.eleB, ElementType.eleC, ElementType.eleD, ElementType.eleE}) {
            // A missing map, a missing weight or a weight of 0 leaves the colour out.
            Integer weight = chance == null ? null : chance.get(t.code);
            if (weight != null && weight > 0) {
                colours.add(t);
            }
        }
        boolean any = false;
        for (Element e : board.elementsByPoint.values()) {
            ChameleonState chameleon = e == null ? null : e.fireworkEffect;
            if (chameleon == null || !(e instanceof ColorElement) || e.popped || e.cageOverlay != null
                    || e.frozenOverlay != null || e.isCovered() || e.isBlockedByLayer() || colours.size < 2) {
                continue;
            }
            ElementType next = e.type;
            while (next == e.type) {
                // MathUtils.random(int) is inclusive, so the index spans 0 to size - 1. Example:
                // with eleA, eleB and eleC, an eleB bubble redraws until it gets eleA or eleC.
                next = colours.get(MathUtils.random(colours.size - 1));
            }
            e.type = next;
            // Rebuilds the view so the new type shows.
            e.initView();
            chameleon.playing = true;
            chameleon.stateTime = 0;
            // ChameleonReset runs after 0.4 s and ends the animation started here.
            context.addAction(Actions.delay(0.4f, Actions.run(new ChameleonReset(chameleon))));
            any = true;
        }
        if (any) {
            // Uses the same delay as the resets and is queued after them, so completion follows
            // them.
            context.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    onChildDone();
                }
            })));
        } else {
            onChildDone();
        }
    }
}
