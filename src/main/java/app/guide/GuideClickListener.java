/*
 * Ends a click-type guide step. Each click on the actor carrying this listener schedules a check
 * of the step's condition on the manager's root group, 0.2 seconds later. When the condition is
 * absent or met, the guide overlay is removed and onFinish runs.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import androidx.appcompat.widget.GameHelpers;
import guidedata.GuideStep;

public class GuideClickListener extends ClickListener {
    public final GuideManager manager;
    public final GuideStep step;
    public final Runnable onFinish;

    public GuideClickListener(GuideManager manager, GuideStep step, Runnable onFinish) {
        this.manager = manager;
        this.step = step;
        this.onFinish = onFinish;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A failed condition leaves the overlay in place, so the player can click again.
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
