/*
 * Chick actor built from a Spine skeleton that moves between idle, prepare followed by fly, and
 * arrive followed by idle. It also owns a pathTail particle trail that starts with the flight and
 * winds down on arrival. act advances the trail on every frame.
 */
package app.game2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.effect.EffectPresets;
import app.util.SoundPlayer;
import app.spine.SpineActor;

public class ChickActor extends Actor {
    public SpineActor skeleton;
    public GridPoint2 gridPos = new GridPoint2();
    public ParticleEffect tail;

    public ChickActor() {
        skeleton = new SpineActor("common/roleChick", 1.0f);
        skeleton.setAnimation("idle", true);

        setSize(65, 65);
        // A centred origin makes rotation turn the actor about the middle of its 65 by 65 box.
        setOrigin(Align.center);

        tail = EffectPresets.getInstance().createEffect(new EffectPresets.EffectPreset("pathTail"));
    }

    public void playPrepare() {
        SoundPlayer.play("game/sound.chick.prepare");
        skeleton.setAnimation("prepare", false);
        skeleton.addAnimation(0, "fly", true, 0f);

        tail.start();
    }

    public void playArrive() {
        SoundPlayer.play("game/sound.chick.arrive");
        skeleton.setAnimation("arrive", false);
        skeleton.addAnimation(0, "idle", true, 0f);

        // Lets the current particles finish instead of cutting the trail off.
        tail.allowCompletion();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        tail.update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Offsets by half of the 65-unit size, 32.5, so the skeleton sits at the centre of the
        // box, and copies the actor's rotation.
        skeleton.setPosition(getX() + 65 / 2f, getY() + 65 / 2f);
        skeleton.setRotation(getRotation());
        skeleton.draw(batch, parentAlpha);
    }
}
