/*
 * Holds the board view and its game state for the physics setup; both are fixed at construction
 * from the same view.
 */
package app.match;

import app.game.elements.Board;
import app.level.BoardView;

/**
 * Physics side of the board view: BoardView.createPhysics builds the two worlds from it.
 */
public class PhysicsController {
    public BoardView boardView;
    public Board board;

    public PhysicsController(BoardView boardView) {
        this.boardView = boardView;
        this.board = boardView.gameState;
    }
}
