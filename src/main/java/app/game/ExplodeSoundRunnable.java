/*
 * Plays one fixed sound effect each time it runs, so it can be queued as a delayed action.
 */
package app.game;

import app.util.SoundPlayer;

public class ExplodeSoundRunnable implements Runnable {
    public ExplodeSoundRunnable(GameScreen2 screen) {}

    @Override
    public void run() {
        SoundPlayer.play("game/sound.baby.explode");
    }
}
