/*
 * Plays the door-opening sound and restarts the key's view on its explode animation, once, on
 * track 0. The key's view must be a KeyView.
 */
package app.board.animation;

import app.util.SoundPlayer;
import app.tile.KeyElement;
import app.view.KeyView;

/**
 * 门打开动画
 */
public class DoorOpenAction implements Runnable{
    public final KeyElement target;

    /**
     * @param explodeStep 步骤
     * @param target 指定元素
     */
    public DoorOpenAction(ExplodeStep explodeStep, KeyElement target) {
        this.target = target;
    }

    @Override
    public void run() {
        // 播放开门音效
        SoundPlayer.play("game/sound.door.open");
        KeyView keyView = (KeyView) target.view;
        keyView.skeleton.reset();
        keyView.play(0, "explode", false);
    }
}
