/*
 * Base of the effect a magic element carries: a subclass gives its MagicType and the cells it
 * reaches, and by default the chain-reaction cells are those same cells. The three back-references
 * are public fields that are set from outside before the effect is used.
 */
package magic;

import app.game.elements.Board;
import app.game.elements.Element;
import app.level.BoardView;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

/**
 * What a magic element does when it goes off. Element.setBehavior wires the back-references
 * before the element keeps it: {@code cell} the element, {@code boardView} its view and
 * {@code board} the level model.
 */
public abstract class Magic {
	public Element cell;
	public BoardView boardView;
	public Board board;

	public abstract MagicType getMagicType();

	/** The cells the effect reaches; null or empty when it reaches none. */
	public abstract List<GridPoint2> getAffectedPoints();

	/** The cells whose elements go off with this one (chain reactions): the affected cells. */
	public List<GridPoint2> getLinkedPoints() {
		return getAffectedPoints();
	}
}
