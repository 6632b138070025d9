/*
 * Callback built with a FlyEffectStep: plays the helper sound, then switches the actor to its
 * explode animation once; the FlyEffectStep argument is not kept.
 */
package app.board.animation;

import app.util.SoundPlayer;
import app.spine.SpineActor;

/** @noinspection ClassCanBeRecord*/
public class HelperSoundRunnable implements Runnable {
    public final SpineActor target;
    public HelperSoundRunnable(FlyEffectStep ignored, SpineActor target) {
        this.target = target;
    }
    @Override
    public void run() {
        SoundPlayer.play("game/sound.helper.dohelp");
        target.setAnimation("explode", false);
    }
}
