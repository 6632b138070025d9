/*
 * Holds per-element chameleon state: the board and element it sits on, the play flag and animation
 * clock, and its resting and animated images.
 */
package app.game.elements;

import app.level.BoardView;
import app.util.UiUtil;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import v4.AnimationAssets;

/**
 * A chameleon on an element ("chameleons" m): it changes the element's colour each turn
 * (CounterTintStep), playing its animation once (playing); Element.draw shows it. The element's
 * pop sets it free (ChameleonAction), a broom resets it (ChameleonReset).
 */
public class ChameleonState {
    public BoardView board;
    public Element element;
    public boolean playing;
    /**
     * Seconds into the animation; ChameleonReset sets it back to 0 when a play ends.
     */
    public float stateTime;
    /**
     * Each instance looks up its own region and animation when it is created.
     */
    public TextureRegion region = UiUtil.getRegion("element/chameleon");
    public Animation animation = AnimationAssets.getInstance().getAnimation("animation_element/chameleon");
}
