/*
 * Actor showing the cage Spine skeleton looping idle, moved to the actor's position each time it
 * is drawn.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.spine.SpineActor;

public class CageActor extends Actor {
    public SpineActor skeleton;

    public CageActor() {
        skeleton = new SpineActor("game/cage", 1.0f);
        skeleton.setAnimation("idle", true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        skeleton.setPosition(getX(), getY());
        skeleton.draw(batch, parentAlpha);
    }
}
