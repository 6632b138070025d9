/*
 * Adds nothing to the board's TaskHolder: it only passes the board view to the superclass, so
 * contact handling in the shooting world is exactly the TaskHolder's.
 */
package app.physics;

import app.level.BoardView;
import app.screenui.TaskHolder;

/**
 * Contact listener of the zero-gravity (shooting) world: the board's kind 4 TaskHolder, which
 * bounces the shot off the walls, snaps it to the top row or next to the bubble it hits and then
 * runs the match handler.
 */
public class WallContactListener extends TaskHolder {

    public WallContactListener(BoardView boardView) {
        super(boardView);
    }
}
