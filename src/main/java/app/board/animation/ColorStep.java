/*
 * Runs a turn step that consumes board.selectedElement and, if it is set, gathers every free
 * matchable element of one colour plus its linked elements and pops them together. The refiller
 * then takes over; when nothing is gathered, the chain moves on.
 */
package app.board.animation;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.ColorBoosterElement;
import app.util.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "same" magic: a matched element that selected itself (board.selectedElement, e.g. the
 * helper tile) sets off every free element of the colour just matched (board.targetType),
 * with their linked elements. The COLOR booster takes the colour of the bubble it hit
 * (board.pressed).
 */
public class ColorStep extends BaseAction {

    public ColorStep(BoardView context) {
        super(context);
        priority = 130;
    }

    @Override
    public void execute(Map<String, Object> params, TaskHolder holder) {
        Element selected = board.selectedElement;
        // Cleared at once, so a selection fires only once.
        board.selectedElement = null;
        ElementType colour = board.targetType;
        if (selected instanceof ColorBoosterElement) {
            // For the booster, the colour comes only from the hit bubble; with no pressed bubble
            // the colour is null and nothing is gathered.
            colour = board.pressed != null ? board.pressed.getType() : null;
        }
        List<Element> same = new ArrayList<>();
        if (selected != null && colour != null) {
            for (Element e : context.scroller.getPlayableElements()) {
                // Skips elements already popped, unmatchable, of another colour or already
                // gathered through a link.
                if (e != null && !e.popped && e.isMatchable() && e.isType(colour) && !same.contains(e)) {
                    same.add(e);
                    if (e.behavior != null) {
                        // collectLinked is handed the same list, so whatever it gathers joins the
                        // removal.
                        context.scroller.collectLinked(e, same);
                    }
                }
            }
        }
        if (same.size() > 0) {
            SoundPlayer.play("game/sound.tint.explode");
            for (Element e : same) {
                e.popped = true;
            }
            // turnCount records this step's priority, 130, on the board.
            board.turnCount = priority;
            board.removed = same;
            // No dispatchNext here: the turn continues from context.refiller.refill().
            context.refiller.refill();
        } else {
            // With nothing gathered, the next step runs immediately.
            holder.dispatchNext(params);
        }
    }
}
