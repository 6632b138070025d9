/*
 * Element that is given the same magic through MagicFactory when it is constructed.
 */
package tile;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * The "same" bubble: set off, it takes every bubble of the colour just matched with it
 * (board.selectedElement, ColorStep).
 */
public class SameElement extends Element {

    public SameElement(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
        setBehavior(MagicFactory.createMagic(MagicType.same));
    }

    @Override
    public void afterMatch() {
        super.afterMatch();
        // Set on the grid after the base match handling, so the colour step can tell which element
        // fired.
        grid.selectedElement = this;
    }
}
