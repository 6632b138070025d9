/*
 * Spine listener with no overrides, so it ignores every event.
 */
package app.game2;

import com.esotericsoftware.spine.AnimationState;

public class SpineStartListener extends AnimationState.AnimationStateAdapter {

    public SpineStartListener(BossActor bossActor) {
    }

}
