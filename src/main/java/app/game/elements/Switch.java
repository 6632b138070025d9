/*
 * An actor that draws a switch over an element. startOpen picks which pair of images to use. While
 * on is false the static region is drawn; once on is true, the matching animation plays without
 * looping and then holds its last frame. ToggleSwitchTask flips startOpen and turns on off, so the
 * other static region shows next.
 */
package app.game.elements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import v4.AnimationAssets;
import app.util.UiUtil;

public class Switch extends Actor {
    public float stateTime = 0;
    public Element element;
    public boolean on;
    public boolean startOpen;

    public TextureRegion closedRegion;
    public TextureRegion openRegion;

    public Animation closedAnimation;
    public Animation openAnimation;

    public Switch(boolean open) {
        this.startOpen = open;
        // closedRegion and closedAnimation load the "switchOpen" assets, and openRegion and
        // openAnimation load the "switchClose" assets.
        this.closedRegion = UiUtil.getRegion("element/switchOpen");
        this.openRegion = UiUtil.getRegion("element/switchClose");
        this.closedAnimation = AnimationAssets.getInstance().getAnimation("animation_element/switchOpen");
        this.openAnimation = AnimationAssets.getInstance().getAnimation("animation_element/switchClose");
    }

    public void clearShield() {
        // The shield is cleared at once, with no delay.
        element.shieldOverlay = null;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = element.getColor();
        batch.setColor(color.r, color.g, color.b, 1.0f);
        TextureRegion region = null;
        // With startOpen true, off draws closedRegion and on plays openAnimation. With startOpen
        // false, off draws openRegion and on plays closedAnimation.
        if (startOpen) {
            if (on) {
                // stateTime is only ever added to here. If nothing resets it, a later play starts
                // past the end and shows the final frame at once.
                region = (TextureRegion) openAnimation.getKeyFrame(stateTime += Gdx.graphics.getDeltaTime(), false);
            } else {
                region = closedRegion;
            }
        } else {
            if (on) {
                region = (TextureRegion) closedAnimation.getKeyFrame(stateTime += Gdx.graphics.getDeltaTime(), false);
            } else {
                region = openRegion;
            }
        }

        if (region != null) {
            // Drawn at 65 by 65, with the element's scale times 1.1, and with alpha forced to 1.
            batch.draw(region,
                    element.getX(),
                    element.getY(),
                    element.getOriginX(),
                    element.getOriginY(),
                    65f, 65f, element.getScaleX() * 1.1f, element.getScaleY() * 1.1f, element.getRotation());
        }
    }
}
