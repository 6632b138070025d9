/*
 * Runs the boss turn for a boss level. It either continues at once, completes the target when the
 * boss has nothing remaining, jumps the boss to a new empty tile, or has the boss spawn elements
 * where it stands. A jump picks a row window from the front row count, the boss row and the
 * remaining target count. It falls back first to any empty tile, then to row 1 under an occupied
 * top cell, and hands a BoardRefill to moveBossTo. When no tile is found, it runs the BoardRefill
 * straight away.
 */
package app.board.animation;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

import app.board.TargetPair;
import app.boss.BossAi;
import app.boss.BossLevel;
import app.game2.BossActor;
import app.level.BoardView;
import app.screenui.TaskHolder;

public class BossJumpStep extends BaseAction {
    public BossLevel board2;
    public BossAi levelData;
    public BossActor boss;

    /**
     * The view must be a BossLevel and its refiller a BossAi; otherwise these casts throw
     * ClassCastException.
     */
    public BossJumpStep(BoardView context) {
        super(context);
        this.priority = 330;
        this.board2 = (BossLevel) context;
        this.levelData = (BossAi) context.refiller;
        this.boss = board2.bossActor;
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        /**
         * 1.如果达到目标，直接进入下一步
         * 2.如果没有剩余，完成目标并延迟进入下一步
         * 3.如果满足跳跃条件，执行boss跳跃
         * 4.否则Boss在当前位置生成元素
         */
        TargetPair targetPair = board.levelData.getPassCondition().getTargetPair();
        if (targetPair.achieved >= targetPair.targetCount){
            holder.dispatchNext(msg);
        } else {
            // With nothing remaining, the target is forced to complete, the HUD is refreshed, the
            // boss is set active and the next step waits two seconds.
            if (levelData.getRemaining() == 0) {
                targetPair.achieved = targetPair.targetCount;
                context.context.hud.updateTargetProgress();
                boss.active = true;
                context.addAction(Actions.delay(2, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        holder.dispatchNext(msg);
                    }
                })));
            } else {
                // The boss jumps when the board is flagged finished or the cell at the boss's own
                // grid position is empty; otherwise it spawns elements in place.
                boolean toBottom = board.finished || board.getElement(boss.gridPos.x, boss.gridPos.y) == null;
                if (toBottom) {
                    // A progress point is added to the HUD target only when turnsLeft differs from
                    // collected.
                    if (board.turnsLeft != board.collected) {
                        context.context.hud.targetPair.achieved++;
                        context.context.hud.updateTargetProgress();
                    }

                    // 重置计数，准备下一次累计
                    board.finished = false;
                    board.turnsLeft = board.collected;

                    Runnable runnable = new BoardRefill(this, holder, msg);

                    int frontRowCount = context.scroller.getMaxRow();
                    int diff = board2.bossActor.gridPos.y;
                    int bossAvgJumpRows = board.levelData.getBossAvgJumpRows();

                    TargetPair targetPair1 = board.levelData.getPassCondition().getTargetPair();
                    int remainCount = targetPair1.targetCount - targetPair1.achieved;

                    int candMin;
                    int candMax;
                    // Short board example: 14 rows, boss at row 10 and 3 targets left give
                    // round(12/3)=4, so rows 6 to 13. Longer board example: 30 rows, boss at row
                    // 25 and an average jump of 5 give rows 19 to 21. A boss row at or past the
                    // row count measures from the row count instead.
                    if(frontRowCount <= 20){
                        // 每步跳跃行数约为 (n-2)/剩余次数
                        candMin = diff-Math.round((frontRowCount-2)*1f/remainCount);
                        candMax = frontRowCount - 1;
                    } else {
                        int avgJump = diff < frontRowCount ? diff - bossAvgJumpRows : frontRowCount - bossAvgJumpRows;
                        candMax = avgJump + 1;
                        candMin = avgJump - 1;
                    }

                    // Both bounds are raised to at least 1, so row 0 is never a candidate row.
                    candMin = candMin <= 1 ? 1 : candMin;
                    candMax = candMax <= 1 ? 1 : candMax;

                    var candidate = board2.pickRandomEmptyTile(candMin, candMax);

                    if (candidate == null) {
                        candidate = board2.pickRandomEmptyTile(1, frontRowCount);
                    }

                    GridPoint2 target = null;
                    if (candidate != null) target = new GridPoint2(candidate.column, candidate.row);
                    if (target == null) {
                        // 回退：在(第二行)寻找可放置列；
                        Array<GridPoint2> topCandidates = new Array<>();
                        // Only columns 0 to 9 of row 0 are checked, and each occupied one offers
                        // the tile directly below it in row 1.
                        for (int i = 0; i < 10; i++) {
                            if (board.getElement(i, 0) != null) {
                                topCandidates.add(new GridPoint2(i, 1));
                            }
                        }
                        if (topCandidates.size > 0) target = topCandidates.random();
                    }
                    if (target != null) {
                        board2.moveBossTo(target, runnable);
                    } else {
                        runnable.run();
                    }

                } else {
                    // Boss 在当前位置生成元素
                    ((BossLevel) context).spawnElements(boss.gridPos);
                    holder.dispatchNext(msg);
                }
            }
        }
    }
}
