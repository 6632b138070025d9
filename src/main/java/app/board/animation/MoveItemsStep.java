/*
 * Pipeline step that moves elements carrying a large overlay, through empty cells, to a lower row
 * number. findMovePlan picks one element that sits next to an empty cell. It chooses the
 * lowest-numbered row among the cells that CoinSplitUtil.markPath marks as linked from that
 * element, prefers cells holding a same-type element, and asks PathFinder for a route. execute
 * calls it repeatedly and updates the board after each plan, so the next search sees the new
 * layout. It also passes the elements already moved as an exclusion list, so none moves twice in
 * one pass. Each moved element then steps along its path with its overlay's moving flag set until
 * ClearFlagTask clears it.
 */
package app.board.animation;

import app.booster.control.Dispatcher;
import app.board.ElementState;
import app.game.elements.Element;
import app.game.elements.WingState;
import app.level.BoardView;
import app.screenui.PathFinder;
import app.screenui.TaskHolder;
import app.util.CoinSplitUtil;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoveItemsStep extends BaseAction {
    /**
     * The board view's scroller, used for the playable elements, neighbor points and the maximum
     * row.
     */
    public Dispatcher grid;

    public MoveItemsStep(BoardView boardView) {
        super(boardView);
        grid = boardView.scroller;
        this.priority = 30;
    }

    /**
     * Returns a plan for the first candidate that has a linked cell on a lower row and a non-empty
     * path, or null once no candidate is left. The exclude list holds the elements already moved
     * in this pass.
     */
    public final MovePlan findMovePlan(List<Element> exclude) {
        ArrayList<Element> movable = new ArrayList();
        ArrayList<Element> playable = (ArrayList) this.grid.getPlayableElements();
        for (Element el : playable) {
            // Only non-null elements with a large overlay, no chain state and not yet moved are
            // considered, and only if at least one neighbor cell is empty on the board.
            if (el == null || el.largeOverlay == null || el.chainState != null || exclude.contains(el)) {
                continue;
            }
            List<GridPoint2> nbrs = this.grid.getNeighborPoints(new GridPoint2(el.column, el.row));
            for (GridPoint2 pt : nbrs) {
                if (this.board.getAt(pt.x, pt.y) == null) {
                    movable.add(el);
                    break;
                }
            }
        }

        // Candidates are tried in order, and each one that yields no plan is dropped for good, so
        // the loop always ends.
        while (movable.size() > 0) {
            // Rebuilt for each candidate from the current board. It holds one cell state per empty
            // cell, keyed as "column,row".
            Map<String, ElementState> dummyMap = new HashMap();
            int maxRow = this.grid.getMaxRow();

            // Scans rows 0 through maxRow + 1 and columns 0 to 10. For maxRow 5, that is 7 rows.
            for (int r = 0; r <= maxRow + 1; ++r) {
                for (int c = 0; c < 11; ++c) {
                    // odd rows have no cell in column 10
                    if (r % 2 != 1 || c != 10) {
                        Element here = this.board.getAt(c, r);
                        if (here == null) {
                            ElementState dc = new ElementState(c, r, dummyMap);
                            dummyMap.put(c + "," + r, dc);
                        }
                    }
                }
            }

            Element mv = movable.remove(0);
            ArrayList<ElementState> startCells = new ArrayList();
            // The mover's own occupied cell is added and flagged linked, so markPath has a
            // starting cell.
            ElementState start = new ElementState(mv.column, mv.row, dummyMap);
            dummyMap.put(mv.column + "," + mv.row, start);
            start.linked = true;
            startCells.add(start);
            CoinSplitUtil.markPath(startCells);
            int bestRow = mv.row;
            boolean found = false;
            // Finds the smallest row among the linked cells that is below the mover's row number.
            // If there is none, found stays false and this candidate yields no plan.
            for (ElementState cell : dummyMap.values()) {
                if (cell != null && cell.linked && cell.posY < bestRow) {
                    found = true;
                    bestRow = cell.posY;
                }
            }

            GridPoint2 best = null;
            if (found) {
                ArrayList<GridPoint2> minCandidates = new ArrayList();
                ArrayList<GridPoint2> matchCandidates = new ArrayList();

                // Collects every linked cell on the best row, and separately those where
                // getElementsAt returns an element of the same type as the mover.
                for (ElementState ds : dummyMap.values()) {
                    if (ds.posY == bestRow && ds.linked) {
                        GridPoint2 g = new GridPoint2(ds.posX, ds.posY);
                        minCandidates.add(g);
                        ArrayList<Element> occ = (ArrayList) this.context.scroller.getElementsAt(g);
                        boolean hasMatch = false;
                        if (occ.size() > 0) {
                            for (Element o : occ) {
                                if (o != null && o.isSameType(mv)) {
                                    hasMatch = true;
                                    break;
                                }
                            }
                        }

                        if (hasMatch) {
                            matchCandidates.add(g);
                        }
                    }
                }

                // A random same-type cell is preferred; otherwise a random cell from the whole
                // best row is taken.
                if (matchCandidates.size() > 0) {
                    best = matchCandidates.get(MathUtils.random(0, matchCandidates.size() - 1));
                }

                if (best == null && minCandidates.size() > 0) {
                    best = minCandidates.get(MathUtils.random(0, minCandidates.size() - 1));
                }
            }

            if (best != null) {
                PathFinder f = new PathFinder(4);
                List<ElementState> steps = f.findPath(dummyMap, mv.column, mv.row, best.x, best.y);
                // An empty path leaves this candidate without a plan, and the next candidate is
                // tried.
                if (steps.size() > 0) {
                    MoveItemsStep.MovePlan plan = new MoveItemsStep.MovePlan();
                    plan.item = mv;
                    GridPoint2 origin = new GridPoint2(mv.column, mv.row);
                    plan.target = new GridPoint2(best.x, best.y);
                    plan.path = steps;
                    return plan;
                }
            }
        }

        return null;
    }

    @Override
    public void execute(final Map<String, Object> params, final TaskHolder holder) {
        List<MoveItemsStep.MovePlan> plansToAnimate = new ArrayList();
        List<Element> touched = new ArrayList();
        // The board is updated before the next search, and the moved element joins touched, so
        // later searches see it in its new cell and skip it.
        for (MoveItemsStep.MovePlan plan = this.findMovePlan(touched); plan != null; plan = this.findMovePlan(touched)) {
            GridPoint2 tp = plan.target;
            Element el = plan.item;
            // The old cell is cleared before the element's coordinates change, so the element is
            // never on the board twice.
            this.board.setAt(el.column, el.row, null);
            el.column = tp.x;
            el.row = tp.y;
            this.board.setAt(el.column, el.row, el);
            plansToAnimate.add(plan);
            touched.add(el);
        }

        if (plansToAnimate.size() > 0) {
            float longestDur = 0.0F;

            for (MoveItemsStep.MovePlan p : plansToAnimate) {
                Element e = p.item;
                List<ElementState> pathOf = p.path;
                e.toFront();
                // The element is brought to the front so it is drawn above others while it
                // travels.
                e.resetPhysicsPosition();
                SequenceAction fullSeq = new SequenceAction();

                // Each path cell adds a 0.06 s moveTo, so a 5-cell path takes 0.3 s.
                for (ElementState ps : pathOf) {
                    Vector2 worldPos = this.context.cellToLocal(ps.posX, ps.posY);
                    fullSeq.addAction(Actions.moveTo(worldPos.x, worldPos.y, 0.06F));
                }

                WingState ofls = e.largeOverlay;
                if (ofls != null) {
                    // The flag is set before the animation starts. The ClearFlagTask appended as
                    // the last action clears it when the element arrives.
                    ofls.moving = true;
                }

                fullSeq.addAction(Actions.run(new ClearFlagTask(this, e)));
                e.addAction(fullSeq);
                float dur = (float) pathOf.size() * 0.06F;
                if (dur > longestDur) {
                    longestDur = dur;
                }
            }

            float hold = 0.5F;
            Action waitBeforeNext = Actions.delay(hold, Actions.run(new Runnable() {
                @Override
                public void run() {
                    holder.dispatchNext(params);
                }
            }));
            // The next step is dispatched 0.5 s after the moves start.
            this.context.addAction(waitBeforeNext);
        } else {
            // No element could move, so control passes on at once.
            holder.dispatchNext(params);
        }
    }

    /* An element, the cell it moves to and the path there. */
    public static class MovePlan {
        public Element item;
        public GridPoint2 target;
        /**
         * The cells returned by PathFinder, in the order the move animation visits them.
         */
        public List<ElementState> path;

        public MovePlan() {
        }
    }
}
