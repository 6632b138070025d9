/*
 * Scene actor that draws a looping Spine boss skeleton and can play a one-shot doBad reaction with
 * a sound before returning to idle.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.util.SoundPlayer;
import app.spine.SpineActor;

public class BossActor extends Actor {
    public SpineActor skeleton;
    public GridPoint2 gridPos = new GridPoint2();
    public boolean active;

    public BossActor() {
        skeleton = new SpineActor("game/boss", 1.0f);
        skeleton.reset();
        // A default mix of 0.2 seconds cross-fades between animations, for example from doBad back
        // to idle.
        skeleton.stateData.setDefaultMix(0.2f);
        skeleton.setAnimation("idle", true);
    }

    public void playDoBad() {
        SoundPlayer.play("game/sound.boss.dobad");
        skeleton.setAnimation("doBad", false);
        // Queued on track 0 with zero delay, so idle resumes as soon as doBad ends.
        skeleton.addAnimation(0, "idle", true, 0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The skeleton follows the actor's position on every frame.
        skeleton.setPosition(getX(), getY());
        skeleton.draw(batch, parentAlpha);
    }
}
