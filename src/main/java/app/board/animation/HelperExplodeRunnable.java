/*
 * Flight-end callback for ElementFlyAction: plays the helper's explode animation once, without
 * looping, then the helper sound; the ElementFlyAction argument is not stored.
 */
package app.board.animation;

import app.util.SoundPlayer;
import app.spine.SpineActor;

/** @noinspection ClassCanBeRecord*/
public class HelperExplodeRunnable implements Runnable {
    public final SpineActor target;
    public HelperExplodeRunnable(ElementFlyAction ignored, SpineActor target) {
        this.target = target;
    }
    @Override
    public void run() {
        target.setAnimation("explode", false);
        SoundPlayer.play("game/sound.helper.dohelp");
    }
}
