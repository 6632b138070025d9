/*
 * An ice overlay on an element. explode plays a sound and the "frozenExplode" effect at the cell
 * centre. It then queues a board action that clears element.frozenOverlay after
 * element.getDelay(), so the ice keeps drawing until that delay has passed.
 */
package app.game.elements;

import app.level.BoardView;
import app.screenui.StageCoordinates;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import util.EffectPlayer;
import app.util.SoundPlayer;
import app.util.UiUtil;

public class FrozenElement {
    public BoardView board;
    public Element element;
    public TextureRegion frozenRegion = UiUtil.getRegion("element/frozen");

    public void explode() {
        SoundPlayer.play("game/sound.frozen.explode");

        Vector2 p0 = StageCoordinates.toStageCoordinates(32.5f, 32.5f, element);
        EffectPlayer.play("frozenExplode", p0.x, p0.y, board.getStage());

        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                element.frozenOverlay = null;
            }
        })));
    }
}
