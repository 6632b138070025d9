/*
 * Ends a drag-type guide step once the player presses and releases on the actor carrying this
 * listener. touchDown and touchDragged set the manager's shared dragging flag. touchUp acts only
 * while that flag is set, and clears it. Then, 0.2 seconds later, it removes the overlay and runs
 * onFinish if the step's condition is absent or met.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import androidx.appcompat.widget.GameHelpers;
import guidedata.GuideStep;

public class GuideDragListener extends InputListener {
    public final GuideManager manager;
    public final GuideStep step;
    public final Runnable onFinish;

    public GuideDragListener(GuideManager manager, GuideStep step, Runnable onFinish) {
        this.manager = manager;
        this.step = step;
        this.onFinish = onFinish;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        manager.dragging = true;
        // Returning true makes the stage route this pointer's later drag and release events to
        // this listener.
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        manager.dragging = true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Clearing the flag below means a second release before the next touchDown does nothing.
        if (!manager.dragging) {
            return;
        }

        manager.dragging = false;
        manager.rootGroup.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
            public void run() {
                //满足条件时才结束当前步骤
                if (step.condition == null || GameHelpers.checkCondition(step.condition)) {
                    manager.guideGroup.remove();
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }
            }
        })));
    }
}
