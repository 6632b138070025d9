/*
 * Moves the boss to a random empty tile near the lower rows, then calls back. It first tries rows
 * six to three before the row count, with both bounds raised to at least 1. Next it tries any row
 * from 1 to the row count, then row 1 under an occupied cell in columns 0 to 9 of row 0. If no
 * tile is found, it runs the callback directly when one is given.
 */
package app.board.animation;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;

import app.boss.BossLevel;
import app.level.BoardView;

/**
 * Boss 移动到靠近当前行数的随机空位
 */
public class RandomSpawnStep implements Runnable {
    public final BossLaughAction context;
    public final Runnable callback;

    public RandomSpawnStep(BossLaughAction context, Runnable callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        BossLevel boss = context.boss;
        BoardView board = context.context;
        // 先在倒数第 6 行到倒数第 3 行之间找块
        int rows = board.scroller.getMaxRow();
        // Example: 12 rows give rows 6 to 9, and 5 rows give rows 1 to 2.
        int candMin = Math.max(1, rows - 6);
        int candMax = Math.max(1, rows - 3);
        var candidate = boss.pickRandomEmptyTile(candMin, candMax);
        if (candidate == null) {
            candidate = boss.pickRandomEmptyTile(1, rows);
        }
        GridPoint2 target = null;
        if (candidate != null) target = new GridPoint2(candidate.column, candidate.row);
        if (target == null) {
            // 回退：在第二行（索引1）寻找可放置列
            Array<GridPoint2> topCandidates = new Array<>();
            for (int c = 0; c < 10; c++) {
                if (context.board.getElement(c, 0) != null) {
                    topCandidates.add(new GridPoint2(c, 1));
                }
            }
            if (topCandidates.size > 0) target = topCandidates.random();
        }
        if (target != null) {
            // The callback is handed to moveBossTo rather than run here.
            boss.moveBossTo(target, callback);
        } else {
            if (callback != null) callback.run();
        }
    }
}
