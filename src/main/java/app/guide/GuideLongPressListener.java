/*
 * Ends a longPress guide step. When the gesture detector reports a long press on the actor
 * carrying this listener, a check of the step's condition runs on the manager's root group 0.2
 * seconds later. If the condition is absent or met, the overlay is removed and onFinish runs.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import androidx.appcompat.widget.GameHelpers;
import guidedata.GuideStep;

public class GuideLongPressListener extends ActorGestureListener {
    public final GuideManager manager;
    public final GuideStep step;
    public final Runnable onFinish;

    public GuideLongPressListener(GuideManager manager, GuideStep step, Runnable onFinish) {
        this.manager = manager;
        this.step = step;
        this.onFinish = onFinish;
    }

    @Override
    public boolean longPress(Actor actor, float x, float y) {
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

        return true;
    }
}
