/*
 * An element whose move effect comes from a PlainMagic of kind incr1 or decr1. getMoves reads that
 * magic's kind, and afterMatch queues the element with its move value once it has been activated.
 */
package app.tile;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.view.IncrDecrView;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.MathUtils;

import match3.magic.PlainMagic;

/**
 * A +1 or -1 move bubble (incr1, decr1; randomIncrDecr picks one). Setting it off adds or takes
 * a move (board.selection, ScoreSumAction); each turn CounterStep turns it to the other kind
 * (ElementRemover).
 */
public class IncrDecrElement extends Element {
    /**
     * Kept as a field so ElementRemover can change magicType in place.
     */
    public PlainMagic magic;

    public IncrDecrElement(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
        if (this.type == ElementType.randomIncrDecr) {
            // randomIncrDecr is resolved here, before the magic is chosen from the resulting type.
            this.type = MathUtils.randomBoolean() ? ElementType.incr1 : ElementType.decr1;
        }
        magic = (PlainMagic) MagicFactory.createMagic(this.type == ElementType.incr1 ? MagicType.incr1 : MagicType.decr1);
        setBehavior(magic);
    }

    @Override
    public void initView() {
        view = new IncrDecrView(this);
    }

    /** Moves this element gives (+1) or takes (-1) when set off. */
    public int getMoves() {
        // Any kind other than incr1 gives -1.
        return magic.magicType == MagicType.incr1 ? 1 : -1;
    }

    @Override
    public void afterMatch() {
        super.afterMatch();
        if (activated && !grid.selection.contains(this)) {
            // The user object carries the move value, +1 or -1, for whatever processes
            // board.selection. The contains check keeps a second afterMatch from adding the
            // element twice.
            setUserObject(getMoves());
            grid.selection.add(this);
        }
    }
}
