/*
 * Sends each collected key element to its matching key chain and opens it. For every key in
 * board.candidates, it searches the points of the key's target type for an element whose chain
 * state is a key of that layer. A found target gets the key's flight, the door animation and, one
 * second later, an ExplodeChainRunnable. A key with no target is removed at once. The candidates
 * are then cleared, and the message is dispatched after one second.
 */
package app.board.animation;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.List;
import java.util.Map;

import app.util.CoinSplitUtil;
import app.util.SoundPlayer;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.KeyElement;

/**
 * 含爆炸流程的扩展
 */
public class ExplodeStep extends BaseAction {
    /**
     * @param context 关卡场景
     */
    public ExplodeStep(BoardView context) {
        super(context);
        this.priority = 100;
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        if (board.candidates.size() > 0) {
            for (Element e : board.candidates) {
                // Every candidate is cast to KeyElement, so the list must hold only keys.
                KeyElement key = (KeyElement) e;
                List<GridPoint2> points = board.pointsByType.get(key.targetType);
                if (points != null) {
                    Element targetEle = null;
                    int layer = key.targetType;
                    for (GridPoint2 p : points) {
                        targetEle = board.getElement(p.x, p.y);
                        if (targetEle != null && targetEle.chainState != null && targetEle.chainState.isKey && targetEle.chainState.layer == layer) {
                            break;
                        } else targetEle = null;
                    }
                    if (targetEle != null) {
                        // 播放钥匙爆炸音效
                        SoundPlayer.play("game/sound.key.explode");

                        // The sequence runs in order: a 0.25-second flight to the target's
                        // position, the door animation, a one-second wait before the chain opens,
                        // then removal of the key actor.
                        key.addAction(Actions.sequence(
                                CoinSplitUtil.createSplitAction(targetEle.getX(), targetEle.getY(), false, 0.25f, Interpolation.pow2),
                                Actions.run(new DoorOpenAction(this, key)),
                                Actions.delay(1f, Actions.run(new ExplodeChainRunnable(this, targetEle))),
                                Actions.removeActor()
                        ));
                    } else {
                        key.remove();
                    }
                } else {
                    key.remove();
                }
            }

            board.candidates.clear();

            context.addAction(Actions.delay(1f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    holder.dispatchNext(msg);
                }
            })));
        } else holder.dispatchNext(msg);
    }

    /**
     * @param context 关卡场景
     * @param weight  指令权重
     */
    public ExplodeStep(BoardView context, int weight) {
        super(context);
        // This constructor lets the caller set the step's priority instead of the default 100.
        this.priority = weight;
    }
}
