/*
 * A covering layer on an element. The key flag picks its texture once, in the constructor. explode
 * plays a sound and a particle effect at the element's centre, then clears the element's
 * chainState 0.1s later. board and element must be set before explode is called.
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

public class CoveringElement {
    public BoardView board;
    public Element element;

    public boolean isKey;
    public int layer;//层数
    public TextureRegion region;

    public CoveringElement(boolean key, int layer) {
        isKey = key;
        this.layer = layer;
        region = UiUtil.getRegion(isKey ? "element/unionKeyCovering" : "element/unionCovering");
    }

    public void explode() {
        SoundPlayer.play("game/sound.covering.explode");

        // 32.5 is half of the 65-pixel cell, so the effect starts at the cell centre in stage
        // coordinates.
        Vector2 p0 = StageCoordinates.toStageCoordinates(32.5f, 32.5f, element);
        EffectPlayer.play("unionCoveringExplode", p0.x, p0.y, board.getStage());

        // The clearing is queued on the board, so the element keeps its chainState for 0.1s after
        // the effect starts.
        board.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                element.chainState = null;
            }
        })));
    }
}
