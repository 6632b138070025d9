package app.control;

/**
 * The board's block controller (BoardView.blockController); BoardHolder keeps the board state
 * that the success handling reads.
 */
public interface BlockController {
}
