/*
 * Pipeline step that places the board's pending items into cells offered by the scroller. It
 * animates each item flying to its cell and runs ItemResetTask when it arrives. Each item gets a
 * random candidate cell at row 1 or higher and no more than 11 rows past the lowest row of the
 * playable elements. ColorElement, DoubleTile and CloneElement items prefer a cell whose occupants
 * include a same-type element. Board positions are set at once, before the flights begin. Items
 * left without a cell are copied to placedItems, pendingItems is emptied, and the next step is
 * dispatched after one second, or at once if nothing was placed.
 */
package app.board.animation;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.CloneElement;
import app.tile.ColorElement;
import app.tile.DoubleTile;
import app.util.CoinSplitUtil;

import androidx.appcompat.widget.GameHelpers;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlaceNewItemsStep extends BaseAction {
    public PlaceNewItemsStep(BoardView boardView) {
        super(boardView);
        this.priority = 250;
    }

    @Override
    public void execute(final Map<String, Object> params, final TaskHolder holder) {
        // With no pending items there is nothing to place, so control passes on.
        if (board.pendingItems == null || board.pendingItems.size() <= 0) {
            holder.dispatchNext(params);
            return;
        }
        ArrayList<Element> playable = (ArrayList<Element>) this.context.scroller.getPlayableElements();
        //highest row that may receive an item: lowest row of the playable elements plus 11
        int avgRow = 11;
        if (playable.size() != 0) {
            // Starts at Integer.MAX_VALUE so that the first element's row replaces it. A lowest
            // row of 3 gives a limit of 14; with no playable elements the limit stays 11.
            int rowTotal = Integer.MAX_VALUE;
            for (Element el : playable) {
                if (el.row < rowTotal) {
                    rowTotal = el.row;
                }
            }
            avgRow = 11 + rowTotal;
        }
        HashMap<Element, GridPoint2> assignments = new HashMap<>();
        Iterator<Element> itLastDropped = board.pendingItems.iterator();
        while (itLastDropped.hasNext()) {
            Element el = itLastDropped.next();
            // Candidate cells are fetched again for each item.
            List<GridPoint2> candidates = this.context.scroller.findCandidateCells();
            ArrayList<GridPoint2> validCandidates = new ArrayList<>();
            ArrayList<GridPoint2> matchCandidates = new ArrayList<>();
            if (candidates != null && candidates.size() > 0) {
                for (GridPoint2 cand : candidates) {
                    // Row 0 is never used, and rows past the limit are skipped.
                    if (cand.y > 0) {
                        if (cand.y > avgRow) {
                            continue;
                        }
                        validCandidates.add(cand);
                        ArrayList<Element> elsAt = (ArrayList<Element>) this.context.scroller.getElementsAt(cand);
                        boolean hasMatch = false;
                        if (elsAt.size() > 0) {
                            for (Element elAt : elsAt) {
                                if (elAt != null && elAt.isSameType(el)) {
                                    hasMatch = true;
                                    break;
                                }
                            }
                        }
                        // A valid cell counts as a match only if at least one occupant is of the
                        // same type as the item.
                        if (!hasMatch) {
                            continue;
                        }
                        matchCandidates.add(cand);
                    }
                }
            }
            GridPoint2 assigned = null;
            // Only these three kinds use the match preference; other items take any valid cell at
            // random.
            if ((el instanceof ColorElement || el instanceof DoubleTile || el instanceof CloneElement) && matchCandidates.size() > 0) {
                assigned = matchCandidates.get(MathUtils.random(0, matchCandidates.size() - 1));
            }
            if (assigned == null && validCandidates.size() > 0) {
                assigned = validCandidates.get(MathUtils.random(0, validCandidates.size() - 1));
            }
            if (assigned != null) {
                assignments.put(el, assigned);
                el.column = assigned.x;
                el.row = assigned.y;
                // The board is updated immediately, while the flight animation is still to come.
                board.setAt(el.column, el.row, el);
            }
        }
        if (assignments.size() > 0) {
            for (Element el : assignments.keySet()) {
                GridPoint2 target = assignments.get(el);
                Vector2 localDest = this.context.cellToLocal(target.x, target.y);
                // The flight aims at stage coordinates, while ItemResetTask later snaps the item
                // to the cell's local coordinates.
                Vector2 stageDest = this.context.cellOriginInStage(target.x, target.y);
                Vector2 currentPos = new Vector2(el.getX(), el.getY());
                float dist = GameHelpers.travelTime(currentPos.x, currentPos.y, stageDest.x, stageDest.y, 600.0f);
                float duration = 0.25f;
                // The travel time at speed 600 is clamped to 0.4–1 and passed to createMoveAction
                // along with the fixed 0.25 duration. For example, 1.3 becomes 1.
                dist = MathUtils.clamp(dist, 0.4f, 1f);
                SequenceAction moveSeq = Actions.sequence(CoinSplitUtil.createMoveAction(stageDest.x, stageDest.y, duration, false, dist, Interpolation.pow2), Actions.run(new ItemResetTask(this, el, localDest)));
                el.addAction(moveSeq);
                // Placed items leave the pending list, so afterwards it holds only the items that
                // found no cell.
                board.pendingItems.remove(el);
            }
            // Items without a cell move to placedItems. If every item was placed, placedItems
            // keeps its previous value.
            if (board.pendingItems.size() > 0) {
                board.placedItems = new ArrayList<>(board.pendingItems);
                board.pendingItems.clear();
            }
            Action niceDelay = Actions.delay(1.0f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    holder.dispatchNext(params);
                }
            }));
            this.context.addAction(niceDelay);
        } else {
            // No item found a cell, so all pending items become placedItems and the step ends at
            // once.
            board.placedItems = new ArrayList<>(board.pendingItems);
            board.pendingItems.clear();
            holder.dispatchNext(params);
        }
    }

    /**
     * Same as the main constructor, but the given value becomes the priority instead of 250.
     */
    public PlaceNewItemsStep(BoardView boardView, int delay) {
        super(boardView);
        this.priority = delay;
    }
}
