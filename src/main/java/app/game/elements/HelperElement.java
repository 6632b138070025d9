/*
 * Helper state attached to an element. It holds its animations, and its state starts at 1.
 * clearHelper queues a board action that sets element.helperState to null after
 * element.getDelay(), so board and element must be set before it is called.
 */
package app.game.elements;

import app.level.BoardView;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import v4.AnimationAssets;

public class HelperElement {
    public BoardView board;
    public Element element;

    public Animation idleAnimation;
    public Animation fadeAnimation;
    public Animation flyAnimation;
    /** The idle animations of helper states 2 to 4, loaded by Element.draw on first use. */
    public Animation idle2Animation, idle3Animation, idle4Animation;

    /**
     * The helper state begins at 1; states 2 to 4 use the idle2 to idle4 animations.
     */
    public int state = 1;

    public Animation helperIdleAnimation = AnimationAssets.getInstance().getAnimation("animation_element/helperIdle1");

    public HelperElement() {
        this.state = 1;
    }

    public void clearHelper() {
        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                element.helperState = null;
            }
        })));
    }
}
