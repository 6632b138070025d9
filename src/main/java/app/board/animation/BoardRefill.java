/*
 * Removes the lower rows that lie more than six rows past the boss, then starts a refill. run
 * reads the owning BossJumpStep's scroller and board, gathers every element in those rows plus
 * whatever scroller.collectLinked adds, arranges that list, stores it in board.removed and calls
 * the refiller. It also plays a horizontal explosion at the first cleared row. When there is
 * nothing to clear, it passes the message on through a BoardRefillCallback.
 */
package app.board.animation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.EffectPlayer;
import app.game.elements.Element;
import app.screenui.TaskHolder;
import app.util.ElementListUtil;

/**
 * 清除离 Boss 过远的行
 */
public class BoardRefill implements Runnable {
    public final BossJumpStep owner;
    public final TaskHolder holder;
    public final Map msg;

    /**
     * @param owner  指令持有者
     * @param holder 指令传递
     * @param msg    通信内容
     */
    public BoardRefill(BossJumpStep owner, TaskHolder holder, Map msg) {
        this.owner = owner;
        this.holder = holder;
        this.msg = msg;
    }

    @Override
    public void run() {
        BossJumpStep owner = this.owner;
        BoardRefillCallback callback = new BoardRefillCallback(this);
        int rowCount = owner.context.scroller.getMaxRow();
        // distance counts rows from the boss row to the last row, and only the part beyond six is
        // cleared. Example: 20 rows with the boss at row 10 gives distance 10, clearRows 4 and
        // startRow 16, so rows 16 through 20 inclusive are scanned across columns 0 to 10.
        int distance = rowCount - owner.boss.gridPos.y;
        int clearRows;
        if (distance > 6) {
            clearRows = distance - 6;
        } else {
            clearRows = 0;
        }
        if (clearRows > 0) {
            int startRow = rowCount - clearRows;
            List<Element> elements = new ArrayList<>();
            for (int row = startRow; row <= rowCount; row++) {
                for (int column = 0; column < 11; column++) {
                    Element element = owner.board.getElement(column, row);
                    if (element != null) {
                        elements.add(element);
                    }
                }
            }
            // toRemove is a separate copy, so whatever collectLinked does to it does not disturb
            // the loop over elements.
            List<Element> toRemove = new ArrayList<>(elements);
            for (Element element : elements) {
                owner.context.scroller.collectLinked(element, toRemove);
            }
            if (toRemove.size() > 0) {
                ElementListUtil.arrange(toRemove);
                owner.board.removed = toRemove;
                owner.context.refiller.refill();
                Stage stage = owner.context.getStage();
                if (stage != null) {
                    Vector2 position = owner.context.cellCenterInStage(0, startRow);
                    EffectPlayer.playOnStage("game/eleBoosterHorizontal", "explode", stage.getWidth() / 2f, position.y, stage);
                }
            } else {
                // The callback runs only on the paths where nothing is removed.
                callback.run();
            }
        } else {
            callback.run();
        }
    }
}
