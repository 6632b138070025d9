/*
 * Holds the wing state of one element: the moving flag and animation clock used while drawing, and
 * images loaded per instance. Removal takes two steps: activate plays the sound now, and release
 * runs after the element's delay.
 */
package app.game.elements;

import app.level.BoardView;
import app.util.SoundPlayer;
import app.util.UiUtil;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import v4.AnimationAssets;

/**
 * Wings on an element ("wings" l): each turn MoveItemsStep lets it fly up to a free cell, flapping
 * (moving) on the way. The element's pop takes the wings off.
 */
public class WingState {
    public BoardView board;
    public Element element;
    /** True while the element flies along its path; Element.draw then plays the animation. */
    public boolean moving;
    /**
     * Seconds into the wingFly animation while the element is moving.
     */
    public float stateTime;
    public TextureRegion region = UiUtil.getRegion("element/wing");
    public Animation animation = AnimationAssets.getInstance().getAnimation("animation_element/wingFly");

    /** The wings fly off; largeOverlay is cleared after the element's delay. */
    public void activate() {
        SoundPlayer.play("game/sound.flying.explode");
        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                release();
            }
        })));
    }

    public void release() {
        // Only these wings are cleared; if other wings replaced them before the delay ran out,
        // those stay.
        if (element.largeOverlay == this) {
            element.largeOverlay = null;
        }
    }
}
