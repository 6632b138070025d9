/*
 * Counts down a frame's layers. Each activate call plays the effect and removes one layer. Once
 * the count reaches zero, the frame is detached after the element's delay.
 */
package app.game.elements;

import app.level.BoardView;
import app.screenui.StageCoordinates;
import app.util.SoundPlayer;
import app.util.UiUtil;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import util.EffectPlayer;

/**
 * A frame of one or two layers over an element ("dCoverings" p starts with 2). Each pop of the
 * element breaks one layer (activate); a broom takes the frame away (release).
 */
public class DoubleCovering {
    public BoardView board;
    public Element element;
    public int layers;
    public TextureRegion doubleRegion = UiUtil.getRegion("element/dCovering2");
    public TextureRegion singleRegion = UiUtil.getRegion("element/dCovering1");

    public DoubleCovering(int layers) {
        this.layers = layers;
    }

    public void activate() {
        SoundPlayer.play("game/sound.covering.explode");
        Vector2 p = StageCoordinates.toStageCoordinates(32.5f, 32.5f, element);
        EffectPlayer.playParticle("unionCoveringExplode", p.x, p.y, board.getStage());
        // Starting at 2, the first call leaves 1 and returns; the second leaves 0 and schedules
        // release. Further calls go below zero and schedule release again.
        layers--;
        if (layers <= 0) {
            board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            })));
        }
    }

    public void release() {
        // The identity check makes repeated releases harmless and leaves a newer frame in place.
        if (element.frameState == this) {
            element.frameState = null;
        }
    }
}
