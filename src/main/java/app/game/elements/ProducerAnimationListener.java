/*
 * Each time a spine track completes, this listener freezes the owner's element. It binds a new
 * FrozenElement to that element and its board, sets it as frozenOverlay, clears electricEffect,
 * and then runs onComplete if one was given. A looping animation fires complete at the end of
 * every loop, and each firing creates another FrozenElement.
 */
package app.game.elements;

import com.esotericsoftware.spine.AnimationState;

public class ProducerAnimationListener extends AnimationState.AnimationStateAdapter {
    public final FrozenProducer owner;
    public final Runnable onComplete;

    public ProducerAnimationListener(FrozenProducer owner, Runnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        FrozenElement frozen = new FrozenElement();
        frozen.element = owner.element;
        frozen.board = owner.element.gameLevel;
        Board gameLevel = frozen.board.gameState;
        frozen.element.frozenOverlay = frozen;
        frozen.element.electricEffect = null;
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
