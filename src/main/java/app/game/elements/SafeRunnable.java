/*
 * Runs the wrapped action only when it is not null; the game argument is not stored.
 */
package app.game.elements;

public class SafeRunnable implements Runnable {
    public final Runnable action;

    public SafeRunnable(GameContext game, Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action != null) {
            action.run();
        }
    }
}
