/*
 * Ends a dragTo guide step when the player releases a touch over the step's drag target, which is
 * found by name on the current screen. The release point is mapped through stage coordinates into
 * the target's own space and hit-tested. On a hit, 0.2 seconds later the overlay is removed and
 * onFinish runs, if the step's condition is absent or met.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import androidx.appcompat.widget.GameHelpers;
import guidedata.GuideStep;

public class GuideDragToListener extends InputListener {
    public final GuideManager manager;
    public final GuideStep step;
    public final Actor anchor;
    public final Runnable onFinish;

    public GuideDragToListener(GuideManager manager, GuideStep step, Actor anchor, Runnable onFinish) {
        this.manager = manager;
        this.step = step;
        this.anchor = anchor;
        this.onFinish = onFinish;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The target is looked up again on every release; if no such actor exists, the release is
        // ignored.
        Actor targetActor = manager.findGuideActor(step.dragToTarget);
        if (targetActor == null) {
            return;
        }

        // x and y are local to the actor this listener is attached to, so anchor must be that same
        // actor. The manager's shared tmpPoint is overwritten here.
        anchor.localToStageCoordinates(manager.tmpPoint.set(x, y));
        targetActor.stageToLocalCoordinates(manager.tmpPoint);

        if (targetActor.hit(manager.tmpPoint.x, manager.tmpPoint.y, true) != null) {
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
}
