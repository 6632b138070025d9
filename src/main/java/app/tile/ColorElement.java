/*
 * A plain bubble that overrides only when it may match and how much its removal scores.
 */
package app.tile;

import app.game.elements.Element;
import app.level.BoardView;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

/**
 * A plain colour bubble (eleA..eleE): three or more touching ones of a colour are removed.
 */
public class ColorElement extends Element {

    public ColorElement(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
    }

    /** Matches unless frozen, covered, behind a closed mask, chained or framed. */
    @Override
    public boolean isMatchable() {
        return frozenOverlay == null && !isCovered() && !isBlockedByLayer() && chainState == null && frameState == null;
    }

    /**
     * A removed bubble counts for the "clear the bubbles" goal (LevelHud target), whose target counts
     * the starting bubbles: a shot bubble (flight direction set by LevelView.fire) does not count.
     */
    @Override
    public int getBaseScore() {
        // Example: in an allBubbles level a bubble present from the start (lastPosition null)
        // scores 1 and one with a lastPosition scores 0. Under any other goal every bubble scores
        // 0.
        return grid.passCondition.getPassConditionType() == PassConditionType.allBubbles && lastPosition == null ? 1 : 0;
    }
}
