/*
 * Forwards input events from the overlay actor to whichever of several candidate actors lies under
 * the touch. The point is taken in the listener actor's coordinates, mapped to stage coordinates
 * through anchor, then into each candidate's space. The first candidate in list order that
 * hit-tests positive receives a copy of the event.
 */
package app.guide;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import java.util.List;

public class GuideHitListener extends InputListener {
    public final GuideManager manager;
    public final Actor anchor;
    public final List<Actor> actors;

    public GuideHitListener(GuideManager manager, Actor anchor, List<Actor> actors) {
        this.manager = manager;
        this.anchor = anchor;
        this.actors = actors;
    }

    @Override
    public boolean handle(Event event) {
        if (!(event instanceof InputEvent)) {
            // Non-input events are left unhandled; every input event is reported handled, even
            // when no candidate is hit.
            return false;
        }

        InputEvent inputEvent = (InputEvent) event;
        Actor listenerActor = inputEvent.getListenerActor();
        Vector2 p = inputEvent.toCoordinates(listenerActor, manager.tmpPoint);
        // These values are copied out because p is the shared tmpPoint, which the loop below
        // overwrites for each candidate.
        float x = p.x;
        float y = p.y;
        // 找到第一个被点中的目标
        Actor hitActor = null;
        for (Actor actor : actors) {
            anchor.localToStageCoordinates(manager.tmpPoint.set(x, y));
            actor.stageToLocalCoordinates(manager.tmpPoint);
            if (actor.hit(manager.tmpPoint.x, manager.tmpPoint.y, true) != null) {
                hitActor = actor;
                break;
            }
        }
        if (hitActor != null) {
            GuideManager.fireEventTo(manager, inputEvent, hitActor);
        }

        return true;
    }

}
