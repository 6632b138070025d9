/*
 * Implements BlockController only by keeping the view's game-state board in a public field.
 */
package app.match;

import app.control.BlockController;
import app.game.elements.Board;
import app.level.BoardView;

public class BoardHolder implements BlockController {
	public Board board;

	public BoardHolder(BoardView view) {
		this.board = view.gameState;
	}
}
