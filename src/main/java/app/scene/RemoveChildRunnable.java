/*
 * Removes the given parent actor only when built for the last index, so of the count callbacks
 * RemoveBuildingRunnable creates, only the last one detaches it.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class RemoveChildRunnable implements Runnable {
    public final int index;
    public final int count;
    public final Actor actor;

    public RemoveChildRunnable(BuildPanel map, int index, int count, Actor actor){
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
