/*
 * Runs an early turn step with priority 20 that moves waiting items into board.pendingItems, then
 * passes on at once. It gathers last time's unplaced items first and this turn's flying elements
 * after them.
 */
package app.board.animation;

import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.Map;

/**
 * Gathers the items that wait for a cell: the flying elements that left the board this turn
 * (board.crossGroup, Element.launch) and those PlaceNewItemsStep found no cell for last time
 * (board.placedItems). PlaceNewItemsStep lands them in board.pendingItems.
 */
public class SpawnItemsStep extends BaseAction {

    public SpawnItemsStep(BoardView context) {
        super(context);
        priority = 20;
    }

    @Override
    public void execute(Map<String, Object> params, TaskHolder holder) {
        // placedItems may be null; crossGroup is used without a null check.
        if (board.placedItems != null && board.placedItems.size() > 0) {
            board.pendingItems.addAll(board.placedItems);
            // Both sources are cleared after the copy, so no item is queued twice.
            board.placedItems.clear();
        }
        if (board.crossGroup.size() > 0) {
            board.pendingItems.addAll(board.crossGroup);
            board.crossGroup.clear();
        }
        holder.dispatchNext(params);
    }
}
