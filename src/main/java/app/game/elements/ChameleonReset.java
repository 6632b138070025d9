/*
 * A Runnable that stops a chameleon's one-shot play and rewinds its clock, so the next play starts
 * from the first frame.
 */
package app.game.elements;

/**
 * Ends the chameleon's animation: it shows its resting image again.
 */
public class ChameleonReset implements Runnable {
    public final ChameleonState chameleon;

    public ChameleonReset(ChameleonState chameleon) {
        this.chameleon = chameleon;
    }

    @Override
    public void run() {
        chameleon.playing = false;
        chameleon.stateTime = 0;
    }
}
