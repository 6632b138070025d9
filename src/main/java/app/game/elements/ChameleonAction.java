/*
 * A Runnable for a delayed action that detaches a chameleon from its element.
 */
package app.game.elements;

/**
 * The chameleon leaves its popped element: fireworkEffect is cleared.
 */
public class ChameleonAction implements Runnable {
    public final ChameleonState chameleon;

    public ChameleonAction(ChameleonState chameleon) {
        this.chameleon = chameleon;
    }

    @Override
    public void run() {
        // The identity check leaves alone any newer effect the element has taken.
        if (chameleon.element.fireworkEffect == chameleon) {
            chameleon.element.fireworkEffect = null;
        }
    }
}
