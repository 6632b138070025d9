/*
 * Reacts to the board's turn counters while the boss actor is inactive. The value collected minus
 * turnsLeft chooses the reaction: at 1 and 2 the boss laughs with one of two animation pairs, and
 * at 3 it plays its bad move and spreads bad bubbles before resetting the counters. Any other
 * value, and an active boss, hands straight on to the next task.
 */
package app.board.animation;

import app.boss.BossAi;
import app.boss.BossLevel;
import app.util.SoundPlayer;
import app.game2.BossActor;
import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.Map;

/**
 * Lets the boss react to the turn count: laughs on the first two turns and spreads
 * bad bubbles on the third.
 */
public class BossLaughAction extends BaseAction {
    public BossLevel boss;
    public BossActor bossController;

    public BossLaughAction(BoardView c) {
        super(c);
        this.priority = 340;

        // The view must be a BossLevel and its refiller a BossAi, or these casts throw
        // ClassCastException.
        BossLevel bc = this.boss = (BossLevel)c;
        BossAi ai = (BossAi)bc.refiller;
        this.bossController = bc.bossActor;
    }

    @Override
    public void execute(Map<String, Object> ctx, TaskHolder sequence) {
        BossActor bc = this.bossController;
        if (!bc.active) {
            int bubbleCount;
            // Example: collected 7 and turnsLeft 5 give 2, which plays badSmile2 once and then
            // loops idle3.
            int calculated = this.board.collected;
            bubbleCount = calculated;
            bubbleCount -= this.board.turnsLeft;

            if (bubbleCount == 1) {
                SoundPlayer.play("game/sound.boss.laugh");
                bc.skeleton.setAnimation("badSmile", false);
                bc.skeleton.addAnimation(0, "idle2", true, 0.0F);
                sequence.dispatchNext(ctx);

            } else if (bubbleCount == 2) {
                SoundPlayer.play("game/sound.boss.laugh");
                bc.skeleton.setAnimation("badSmile2", false);
                bc.skeleton.addAnimation(0, "idle3", true, 0.0F);
                sequence.dispatchNext(ctx);

            } else if (bubbleCount == 3) {
                if (this.board.levelData.getBadBubbleContext() == null) {
                    sequence.dispatchNext(ctx);
                } else {
                    this.bossController.playDoBad();
                    Runnable next = new Runnable() {
                        @Override
                        public void run() {
                            // Setting turnsLeft to collected brings the difference back to 0, so
                            // counting starts again; turnCount takes this task's priority, 340.
                            board.turnCount = priority;
                            board.turnsLeft = board.collected;
                            sequence.dispatchNext(ctx);
                        }
                    };
                    // On this path the next task is dispatched only from the runnable, which is
                    // handed to RandomSpawnStep together with this action.
                    boss.spreadBadBubbles(this.board.levelData.getBadBubbleCount(), new RandomSpawnStep(this, next));
                }
            } else {
                sequence.dispatchNext(ctx);
            }
        } else {
            sequence.dispatchNext(ctx);
        }

    }

}
