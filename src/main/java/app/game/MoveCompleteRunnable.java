/*
 * Finishes a hero path move by committing the destination cell to the hero's grid position and
 * resetting the level target to that row. It then plays the arrival animation and runs the
 * optional callback.
 */
package app.game;

import app.board.ElementState;

public class MoveCompleteRunnable implements Runnable {
    public final Runnable onFinish;
    public final GameScreen2 screen;
    public final ElementState target;
    public MoveCompleteRunnable(GameScreen2 screen, ElementState target, Runnable onFinish) {
        this.screen =screen;
        this.target = target;
        this.onFinish =onFinish;
    }
    @Override
    public void run() {
        // gridPos changes only here, so during the move it still holds the start cell.
        screen.hero.gridPos.x = target.posX;
        screen.hero.gridPos.y = target.posY;
        screen.resetPosition();

        screen.hero.playArrive();
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
