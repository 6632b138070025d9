/*
 * Frozen element subclass with no behaviour of its own; its constructor only forwards position,
 * type and board to FrozenElement.
 */
package tile;

import app.level.BoardView;
import app.tile.FrozenElement;

import cn.lorrolix.match3.core.enums.ElementType;

/**
 * The ice shot a cryolite gives the launcher (CryoliteThenRunTask): where it lands it breaks the
 * frozen overlays around it (the match handler keeps it as board.sourceElement, ChainStep).
 */
public class Cryolite2Element extends FrozenElement {

    public Cryolite2Element(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
    }
}
