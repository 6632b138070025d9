/*
 * Passes every event that reaches its actor on to one fixed target through
 * GuideManager.fireEventTo, and reports each event as handled.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class GuideForwardListener extends InputListener {
    public final GuideManager manager;
    public final Actor target;

    public GuideForwardListener(GuideManager manager, Actor target) {
        this.manager = manager;
        this.target = target;
    }

    @Override
    public boolean handle(Event event) {
        GuideManager.fireEventTo(manager, event, target);
        return true;
    }
}
