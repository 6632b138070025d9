/*
 * Knocks a lock off an element. A copy of the lock image is placed at the cell origin; after 0.2s
 * it falls sideways off the bottom of the screen and is removed. The element's webOverlay is
 * cleared after a fixed 0.1s. board and element must be set before dropLock is called.
 */
package app.game.elements;

import app.actions.FallAction;
import app.level.BoardView;
import app.util.CoinSplitUtil;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.util.UiUtil;

public class LockElement {
    public BoardView board;
    public Element element;
    public TextureRegion lockRegion = UiUtil.getRegion("element/lock");

    public void dropLock() {
        Actor actor = UiUtil.createActor("element/lock");
        // The size matches the 65-pixel cell before the actor is scaled to 2.
        actor.setSize(65, 65);
        UiUtil.prepare(actor);
        actor.setScale(2);
        BoardView board2 = board;
        Element element = this.element;
        Vector2 offset = board2.cellOriginInStage(element.column, element.row);
        actor.setPosition(offset.x, offset.y);
        board.getStage().addActor(actor);

        // The drift is 300 to 500 pixels, with a random sign, so the lock may fall to either side.
        float d0 = MathUtils.random(300, 500);
        if (MathUtils.randomBoolean()) {
            d0 = -d0;
        }
        float targetY = -200f;
        float vo = 2f;
        FallAction action = CoinSplitUtil.createFall(offset.x + d0, targetY, offset.y - targetY + 200f, vo, null);
        actor.addAction(Actions.sequence(Actions.delay(0.2f), Actions.visible(true), action, Actions.removeActor()));
        // Unlike the other overlays, this one uses a fixed 0.1s rather than element.getDelay().
        board.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                LockElement.this.element.webOverlay = null;
            }
        })));
    }
}
