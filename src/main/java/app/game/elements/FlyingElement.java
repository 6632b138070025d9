/*
 * Plays the break-up of a flying element. A sound plays, then a spine actor looping "explode"
 * appears at the cell centre. After 0.5s the actor flies off the left or right edge of the screen
 * while it grows to 1.5, and then it is removed. Separately, after element.getDelay() the
 * element's animatedOverlay is cleared. The idle and fly animations load when the object is
 * constructed. board and element must be set before explode is called.
 */
package app.game.elements;

import app.action.ActionFactory;
import display.ScreenSize;
import app.level.BoardView;
import app.spine.SpineActor;
import app.util.CoinSplitUtil;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import v4.AnimationAssets;
import app.util.SoundPlayer;

public class FlyingElement {
    public BoardView board;
    public Element element;
    public float elapsed = 0;
    public boolean exploding = false;
    public Animation idleAnimation = AnimationAssets.getInstance().getAnimation("animation_element/flyingIdle");
    public Animation flyAnimation = AnimationAssets.getInstance().getAnimation("animation_element/flyingFly");

    public void explode() {
        SoundPlayer.play("game/sound.flying.explode");
        BoardView board2 = board;
        Element element = this.element;
        Vector2 offset = board2.cellOriginInStage(element.column, element.row);

        SpineActor actor0 = new SpineActor("game/flying", 0.7f);
        actor0.setAnimation("explode", true);
        actor0.setPosition(offset.x + 32.5f, offset.y + 32.5f);
        board.getStage().addActor(actor0);

        board2 = board;
        element = this.element;
        offset = board2.cellOriginInStage(element.column, element.row);
        Vector2 targetPos = new Vector2();
        // Right-hand columns fly off to the right; column 5 of even rows picks a side at random
        boolean flyLeft = true;
        // Examples: row 2, column 6 flies right; row 2, column 5 picks a side at random; row 3,
        // column 5 flies right; row 3, column 4 flies left.
        if (element.row % 2 == 0) {
            if (element.column > 5) {
                flyLeft = false;
            } else if (element.column == 5) {
                flyLeft = MathUtils.randomBoolean();
            }
        } else {
            if (element.column > 4) {
                flyLeft = false;
            }
        }
        if (flyLeft) {
            // The target is 100 pixels beyond the screen edge and a random 100 to 400 pixels below
            // the cell origin.
            targetPos.set(-100, offset.y - MathUtils.random(100, 400));
        } else {
            targetPos.set(ScreenSize.width + 100, offset.y - MathUtils.random(100, 400));
        }

        ActionFactory flyingAction = CoinSplitUtil.createFlight(targetPos.x, targetPos.y,
                0.4f, false, 1.0f, Interpolation.pow2In);
        // A parallel ends only when its longest action ends, so the 1.0s scale keeps the actor on
        // stage until at least 1.5s after this call.
        actor0.addAction(Actions.sequence(Actions.delay(0.5f),
                Actions.parallel(flyingAction, Actions.scaleTo(1.5f, 1.5f, 1.0f)), Actions.removeActor()));
        // The overlay is cleared on the board's own timer, whatever happens to the spine actor,
        // which lives on the stage.
        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                FlyingElement.this.element.animatedOverlay = null;
            }
        })));
    }
}
