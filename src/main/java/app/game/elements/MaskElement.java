/*
 * An actor that draws a mask over an element and animates it between open and closed. setOpen
 * records the requested state. Each draw then plays the transition animation until it finishes, at
 * which point nextFrame makes the new state the drawn one. explode plays a sound and an effect at
 * the cell centre, then clears element.lockOverlay after element.getDelay().
 */
package app.game.elements;

import app.level.BoardView;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.screenui.StageCoordinates;
import v4.AnimationAssets;
import util.EffectPlayer;
import app.util.SoundPlayer;
import app.util.UiUtil;

public class MaskElement extends Actor {
    /**
     * open is the state being drawn, lastOpen is the requested state, and changed stays true while
     * a transition is playing.
     */
    public boolean open;
    public boolean lastOpen;
    public boolean changed;
    public float stateTime = 0;
    public BoardView board;
    public Element element;
    public TextureRegion openRegion = UiUtil.getRegion("element/maskOpen");
    public TextureRegion closeRegion = UiUtil.getRegion("element/maskClose");
    public Animation openAnimation = AnimationAssets.getInstance().getAnimation("animation_element/maskOpen");
    public Animation closeAnimation = AnimationAssets.getInstance().getAnimation("animation_element/maskClose");

    public MaskElement() {
        openAnimation.getAnimationDuration();
    }

    public void explode() {
        SoundPlayer.play("game/sound.mask.explode");

        Vector2 p0 = StageCoordinates.toStageCoordinates(32.5f, 32.5f, element);
        EffectPlayer.playAnimation("game/mask", "explode", p0.x, p0.y, board.getStage());


        board.addAction(Actions.delay(element.getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                element.lockOverlay = null;
            }
        })));
    }

    /**
     * Each call adds the frame delta, so it must be called once per frame. One stateTime serves
     * both animations, and it is reset only when an animation finishes.
     */
    public TextureRegion nextFrame(Animation<TextureRegion> animation, boolean loop) {
        this.stateTime += Gdx.graphics.getDeltaTime();
        TextureRegion currentFrame = animation.getKeyFrame(this.stateTime, loop);

        // Animation finished: settle on the new state
        if (animation.isAnimationFinished(this.stateTime)) {
            changed = false;
            open = lastOpen;
            this.stateTime = 0;
        }

        return currentFrame;
    }

    public void setOpen(boolean open) {
        // Requesting the current target again does nothing, so a transition that is already
        // running is not restarted.
        if (this.lastOpen != open) {
            this.lastOpen = open;
            changed = true;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = element.getColor();
        // Alpha is forced to 1, so the element's alpha and parentAlpha do not fade the mask.
        batch.setColor(color.r, color.g, color.b, 1.0f);
        TextureRegion region = null;
        if (open) {
            // When the mask is drawn open and a change is pending, it is closing. For example,
            // open true with lastOpen false plays closeAnimation, then settles on closeRegion.
            if (changed) {
                region = nextFrame(closeAnimation, false);
            } else {
                region = openRegion;
            }
        } else {
            if (changed) {
                region = nextFrame(openAnimation, false);
            } else {
                region = closeRegion;
            }
        }

        if (region != null) {
            // Drawn at 65 by 65, with the element's scale times 1.1, so the mask is 10% larger
            // than the element.
            batch.draw(region,
                    element.getX(),
                    element.getY(),
                    element.getOriginX(),
                    element.getOriginY(),
                    65f, 65f, element.getScaleX() * 1.1f, element.getScaleY() * 1.1f, element.getRotation());
        }
    }
}
