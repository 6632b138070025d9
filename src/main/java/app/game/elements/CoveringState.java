/*
 * Holds one cage's state and ends it in one of two ways. activate plays the sound and effect now
 * and removes the cage after the element's delay. release removes it at once.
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
 * A cage over an element ("coverings" b): the element cannot be shot through it. A hit or the
 * element's pop opens it (activate); a broom takes it away at once (release).
 */
public class CoveringState {
    public BoardView board;
    public Element element;
    public TextureRegion region = UiUtil.getRegion("element/covering");

    /** Plays the cage opening on the element and clears cageOverlay after the element's delay. */
    public void activate() {
        SoundPlayer.play("game/sound.covering.explode");
        // The point (32.5, 32.5) in the element's local space is the middle of a 65 x 65 cell; it
        // is turned into stage coordinates for the effect.
        Vector2 p = StageCoordinates.toStageCoordinates(32.5f, 32.5f, element);
        EffectPlayer.playAnimation("game/cage", "success", p.x, p.y, board.getStage());
        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                release();
            }
        })));
    }

    public void release() {
        // Only this cage is cleared; if another cage was put on the element in the meantime, that
        // cage stays.
        if (element.cageOverlay == this) {
            element.cageOverlay = null;
        }
    }
}
