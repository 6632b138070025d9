/*
 * Removes the shared actor only in the instance whose index is count minus one. With five
 * callbacks, for example, only the one with index 4 removes it.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class RemoveActorRunnable implements Runnable {
    public final int index;
    public final int count;
    public final Actor actor;

    public RemoveActorRunnable(BuildPanel map, int index, int count, Actor actor){
        this.index = index;
        this.count = count;
        this.actor = actor;
    }

    @Override
    public void run() {
        if(index == count - 1){
            actor.remove();
        }
    }
}
