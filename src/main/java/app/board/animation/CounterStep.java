/*
 * Advances counter tiles and increase/decrease elements that are free to act, meaning not frozen,
 * covered, blocked by a layer or chained. A counter above one loses one hit, and its view shows
 * the new count. A counter on its last hit plays its explosion, then after 0.3 seconds runs an
 * ElementCreator and removes itself. An increase/decrease element plays its effect and is removed
 * by an ElementRemover when the effect calls back. Completion goes to the group through
 * onChildDone after a fixed 0.4 seconds, or at once when no element qualifies.
 */
package app.board.animation;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.EffectPlayer;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.CounterTile;
import app.tile.ElementCreator;
import app.tile.ElementRemover;
import app.tile.IncrDecrElement;
import app.view.CounterView;
import app.view.IncrDecrView;

/**
 * 倒数器处理
 */
public class CounterStep extends GroupChildAction {

    /**
     * @param context 关卡场景
     */
    public CounterStep(BoardView context) {
        super(context);
    }

    /**
     * 处理倒数器与增减元素
     *
     * @param msg    通信内容
     * @param holder 指令传递
     */
    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        List<Element> elements = context.scroller.getCounterElements();
        List<Element> chains = new ArrayList<>();
        for (Element i : elements) {
            if ((i instanceof CounterTile || i instanceof IncrDecrElement)
                    && i.frozenOverlay == null
                    && !i.isCovered()
                    && !i.isBlockedByLayer()
                    && i.chainState == null) chains.add(i);
        }

        if (chains.size() > 0) {
            for (Element element : chains) {
                if (element instanceof CounterTile) {
                    CounterTile counterTile = (CounterTile) element;
                    // Example: hitCount 3 becomes 2, the icon is set to "decr2" and the number
                    // label to "2".
                    if (counterTile.hitCount > 1) {
                        // 爆炸一次
                        counterTile.hitCount--;
                        CounterView view1 = (CounterView) counterTile.view;
                        view1.setIcon("decr" + ((CounterTile) view1.element).hitCount, false);
                        view1.setNumber(0, "" + ((CounterTile) view1.element).hitCount, true, 0);
                    } else {
                        // 爆炸变化
                        Runnable runnable = new ElementCreator(counterTile);
                        CounterView view = (CounterView) counterTile.view;
                        view.skeleton.reset();
                        view.play(0, "explode", false);
                        counterTile.addAction(Actions.sequence(
                                Actions.delay(0.3f),
                                Actions.run(runnable),
                                Actions.removeActor()
                        ));
                    }
                } else if (element instanceof IncrDecrElement) {
                    IncrDecrElement incrDecrElement = (IncrDecrElement) element;
                    // 播放特效
                    IncrDecrView view = (IncrDecrView) incrDecrElement.view;
                    // The magic type incr1 plays the "decr" animation, and every other type plays
                    // "incr".
                    String action = (incrDecrElement.magic.magicType != MagicType.incr1) ? "incr" : "decr";
                    // Alignment 1 is libGDX's Align.center, so the effect is centred on the
                    // element in its parent's coordinates.
                    float ePosX = incrDecrElement.getX(1);
                    float ePosY = incrDecrElement.getY(1);
                    Group parent = incrDecrElement.getParent();
                    Runnable runnable = new ElementRemover(incrDecrElement);
                    // With no parent, neither the effect nor the ElementRemover runs for that
                    // element.
                    if (parent != null)
                        EffectPlayer.playWithCallback("game/eleIncrOrDecr", 1f, null, action, ePosX, ePosY, parent, runnable);
                }
            }

            // The 0.4-second wait is a fixed delay before the group is told this child is done; it
            // does not follow the individual animations.
            context.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    onChildDone(); // 子动作完成
                }
            })));
        } else onChildDone(); // 子动作完成即可
    }
}
