/*
 * Spine listener that runs a given Runnable whenever a watched track entry completes; a null
 * Runnable makes it do nothing.
 */
package app.game2;

import com.esotericsoftware.spine.AnimationState;

public class RunnableCompleteListener extends AnimationState.AnimationStateAdapter {

    public final Runnable callback;

    public RunnableCompleteListener(BossActor bossActor, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        if (callback != null) {
            callback.run();
        }
    }
}
