/*
 * Keeps a looping spine actor for one element, plus a link to that element and its board. bind
 * must run before activate or release, since both use the element. activate plays a sound, drops a
 * copy of the actor off the screen from the element's cell, and after the element's delay calls
 * release. release clears the element's shieldEffect only while it still points at this producer.
 */
package app.game.elements;

import app.actions.FallAction;
import app.level.BoardView;
import app.spine.SpineActor;
import app.util.CoinSplitUtil;
import app.util.SoundPlayer;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The covering producer on an element ("producers" j), drawn by Element.draw. Each turn
 * ProducerFreezeStep plays its "create" and sends a bolt to a neighbour, which gets a producer
 * of its own (CoveringStateRunnable); the old one leaves a cage (BubbleProducerAnimationListener).
 * The element's pop knocks it off (activate).
 */
public class BubbleProducer {
    public Element element;
    public BoardView board;
    public SpineActor producerActor;

    public BubbleProducer() {
        producerActor = new SpineActor("game/coveringProducer");
        producerActor.setAnimation("idle", true);
    }

    /** A copy of the producer falls off the screen; shieldEffect is cleared after the element's delay. */
    public void activate() {
        SoundPlayer.play("game/sound.producer.explode");
        SpineActor falling = new SpineActor("game/coveringProducer");
        falling.setAnimation("idle", true);
        // Stage position of the element's cell; the copy is placed 32.5 to the right of it and
        // 32.5 above it.
        Vector2 offset = board.cellOriginInStage(element.column, element.row);
        falling.setPosition(offset.x + 32.5f, offset.y + 32.5f);
        board.getStage().addActor(falling);
        // dx is between 300 and 500 units, to the left or right at random.
        float dx = MathUtils.random(300, 500);
        if (MathUtils.randomBoolean()) {
            dx = -dx;
        }
        // Passes offset.x + dx, -200, offset.y + 400 and 2 s. For example, a cell at (100, 400)
        // with dx -350 gives -250, -200, 800.
        FallAction action = CoinSplitUtil.createFall(offset.x + dx, -200f, offset.y + 200f + 200f, 2f, null);
        // Waits 0.2 s, falls, then leaves the stage.
        falling.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), action, Actions.removeActor()));
        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                release();
            }
        })));
    }

    /** Puts the producer on the element (element.gameLevel must be set). */
    public void bind(Element element) {
        this.element = element;
        this.board = element.gameLevel;
    }

    public void release() {
        // A different shield set on the element in the meantime is left in place.
        if (element.shieldEffect == this) {
            element.shieldEffect = null;
        }
    }
}
