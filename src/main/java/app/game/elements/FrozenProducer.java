/*
 * A producer on an element, shown by an idle spine actor. bind takes the element and its gameLevel
 * board, and it must be called before explode. explode plays a sound and creates a new spine actor
 * at the cell centre. After 0.2s that actor falls sideways off the bottom of the screen and is
 * removed. After element.getDelay(), the element's electricEffect is cleared.
 */
package app.game.elements;

import app.actions.FallAction;
import app.level.BoardView;
import app.spine.SpineActor;
import app.util.CoinSplitUtil;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.util.SoundPlayer;

public class FrozenProducer {
    public Element element;
    public BoardView board;
    public SpineActor producerActor;

    public FrozenProducer() {
        producerActor = new SpineActor("game/frozenProducer");
        producerActor.setAnimation("idle", true);
    }

    public void explode() {
        SoundPlayer.play("game/sound.producer.explode");

        // This local actor shadows the field, so the field's actor is not moved or removed here.
        SpineActor producerActor = new SpineActor("game/frozenProducer");
        producerActor.setAnimation("idle", true);

        BoardView board2 = board;
        Element element = this.element;
        Vector2 offset = board2.cellOriginInStage(element.column, element.row);
        producerActor.setPosition(offset.x + 32.5f,
                offset.y + 32.5f);
        board.getStage().addActor(producerActor);

        // The horizontal drift is 300 to 500 pixels, either way. For example, a drift of 400 that
        // is flipped lands 400 pixels left of the cell.
        float d0 = MathUtils.random(300, 500);
        if (MathUtils.randomBoolean()) {
            d0 = -d0;
        }
        float targetY = -200f;
        float vo = 2f;
        // The fall ends at y -200, below the screen. For a cell origin at y 600, the third
        // argument is 600 + 200 + 200 = 800.
        FallAction action = CoinSplitUtil.createFall(offset.x + d0, targetY, offset.y - targetY + 200f, vo, null);
        producerActor.addAction(Actions.sequence(Actions.delay(0.2f),
                Actions.visible(true), action, Actions.removeActor()));

        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                FrozenProducer.this.element.electricEffect = null;
            }
        })));
    }

    public void bind(Element element) {
        this.element = element;
        board = element.gameLevel;
        Board gameState = board.gameState;
    }
}
