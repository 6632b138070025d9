/*
 * Flips the switch's startOpen and sets on to false, so its next draw shows the static region of
 * the other state.
 */
package app.game.elements;

public class ToggleSwitchTask implements Runnable {
    public final Switch target;

    public ToggleSwitchTask(Switch target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.startOpen = !target.startOpen;
        target.on = false;
    }
}
