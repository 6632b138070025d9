/*
 * Undoes a build step visually: the build menu reappears after a delay and the cancel sound plays.
 * A "Remove"-type step fades its removed actor back in. Any other step fades out the actor named
 * by the step id, child by child when it is a group. In that case RemoveChildRunnable detaches the
 * group once its last child's callback runs. Map input is re-enabled at the end without waiting
 * for these animations.
 */
package app.scene;

import util.PrefsUtil;
import app.util.SoundPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * 处理建筑销毁效果
 *
 */
public class RemoveBuildingRunnable implements Runnable {
    public final BuildPanel map;
    public final BuildMenu actor;
    public final BuildStepDef build;

    public RemoveBuildingRunnable(BuildPanel map, BuildMenu actor, BuildStepDef build){
        this.map = map;
        this.actor = actor;
        this.build = build;
    }

    @Override
    public void run() {

        // The menu returns after a one-second delay, becoming visible and fading to full alpha
        // over 0.2 seconds.
        actor.addAction(sequence(
                delay(1),
                visible(true),
                alpha(1, 0.2f)));
        SoundPlayer.play("game/sound.build.cancel");
        if(build.type.equals("Remove")){
            //恢复
            Actor old = map.findActor(build.actorNames[0]);
            if(old != null){
                // Pending actions are cleared first so an unfinished one does not run alongside
                // the fade-in.
                old.clearActions();
                PrefsUtil.playAction(old, "action_build/BuildFadeIn");
            }
        }else{
            Actor obj = map.findActor("" + build.id);
            if(obj != null){
                if(obj instanceof Group){
                    Array<Actor> children = ((Group) obj).getChildren();
                    float interval = 0.05f;
                    // Large groups get a tighter stagger. 12 children use 0.02 s steps, so
                    // durations run from 0.4 to 0.62 s; 10 children use 0.05 s steps, so durations
                    // run from 0.4 to 0.85 s.
                    if(children.size > 10){
                        interval = 0.02f;
                    }
                    for(int i = 0; i < children.size; i++){
                        Actor child = children.get(i);
                        HashMap<String, Object> config = new HashMap<String, Object>();
                        config.put("d.duration", i*interval + 0.4f);
                        // Each child gets a RemoveChildRunnable with its own index; only the one
                        // for the last index removes the whole group.
                        config.put("r.runnable", new RemoveChildRunnable(map, i, children.size, obj));
                        PrefsUtil.playAction(child, "action_build/BuildFadeOutRemove", config);
                    }
                }else{
                    HashMap<String, Object> config = new HashMap<String, Object>();
                    config.put("d.duration", 0.4f);
                    PrefsUtil.playAction(obj, "action_build/BuildFadeOutRemove", config);
                }
            }
        }
        // Set immediately, while the fade actions are still running.
        map.inputEnabled = true;
    }
}
