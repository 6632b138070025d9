/*
 * Runs one turn step that restarts every unpopped switch overlay's animation and schedules a
 * toggle for each. It signals completion with onChildDone once the toggles have had time to run,
 * or at once when there are none.
 */
package app.board.animation;

import app.game.elements.Element;
import app.game.elements.Switch;
import app.game.elements.ToggleSwitchTask;
import app.level.BoardView;
import app.screenui.TaskHolder;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Map;

/**
 * Turns every switch on the board once per turn: the switch plays its open or close animation,
 * then ToggleSwitchTask makes the new state its resting state.
 */
public class BombStep extends GroupChildAction {

    public BombStep(BoardView context) {
        super(context);
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        boolean any = false;
        for (Element e : board.elementsByPoint.values()) {
            // Null cells and elements without a switch overlay are skipped.
            Switch shield = e == null ? null : e.shieldOverlay;
            if (shield != null && !e.popped) {
                shield.on = true;
                // Resetting stateTime starts the switch's animation timing over.
                shield.stateTime = 0;
                // Each toggle runs after 0.4 s, once the switch's animation has played.
                context.addAction(Actions.delay(0.4f, Actions.run(new ToggleSwitchTask(shield))));
                any = true;
            }
        }
        if (any) {
            // Queued after every toggle with the same delay, so it fires in the same frame, after
            // them.
            context.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    onChildDone();
                }
            })));
        } else {
            // With no switches, the step completes at once.
            onChildDone();
        }
    }
}
