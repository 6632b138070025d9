/*
 * Places the boss logically at target: it records the cell in gridPos, fills empty cells around it
 * through spawnElements, then runs the optional callback, the same steps moveBossTo runs after its
 * flight.
 */
package app.boss;

import com.badlogic.gdx.math.GridPoint2;

public class BossMoveTask implements Runnable {
    public final BossLevel level;
    public final GridPoint2 target;
    public final Runnable callback;

    public BossMoveTask(BossLevel level, GridPoint2 target, Runnable callback) {
        this.level = level;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        level.bossActor.gridPos.set(target.x, target.y);
        level.spawnElements(target);
        if (callback != null) {
            callback.run();
        }
    }
}
