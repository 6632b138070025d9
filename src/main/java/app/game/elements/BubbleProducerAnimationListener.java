/*
 * Listens on a producer's Spine animation state and acts on every completed track entry. It builds
 * a new CoveringState wired to the producer's element and that element's gameLevel board, drops
 * the element's shieldEffect, then runs the optional callback.
 */
package app.game.elements;

import com.esotericsoftware.spine.AnimationState;

/**
 * When the covering producer's "create" ends, its element is left with a cage (CoveringState)
 * and loses the producer, which has moved on with its bolt. Then onComplete runs, if given.
 */
public class BubbleProducerAnimationListener extends AnimationState.AnimationStateAdapter {
    public final BubbleProducer owner;
    public final Runnable onComplete;

    public BubbleProducerAnimationListener(BubbleProducer owner, Runnable onComplete) {
        this.owner = owner;
        this.onComplete = onComplete;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        Element element = owner.element;
        CoveringState cage = new CoveringState();
        cage.element = element;
        cage.board = element.gameLevel;
        // Any cage already on the element is replaced, not stacked. The board must be set, or the
        // new cage's activate cannot play its opening effect.
        element.cageOverlay = cage;
        element.shieldEffect = null;
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
