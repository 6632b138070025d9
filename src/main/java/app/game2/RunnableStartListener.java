/*
 * Spine listener that runs a given Runnable whenever a watched track entry starts; a null Runnable
 * makes it do nothing.
 */
package app.game2;

import com.esotericsoftware.spine.AnimationState;

public class RunnableStartListener extends AnimationState.AnimationStateAdapter {

    public final Runnable callback;

    public RunnableStartListener(BossActor bossActor, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void start(AnimationState.TrackEntry entry) {
        if (callback != null) {
            callback.run();
        }
    }
}
