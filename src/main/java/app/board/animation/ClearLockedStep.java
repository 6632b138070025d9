/*
 * Sets off every firework element that is not caged, frozen, electrified, covered or blocked by a
 * layer, by calling onRemove on each one. It reports completion to its group through onChildDone
 * rather than dispatching the message itself. After triggering, it waits 0.2 seconds so the
 * explosions can play.
 */
package app.board.animation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;

/**
 * 触发未被覆盖的烟花元素
 */
public class ClearLockedStep extends GroupChildAction {

    /**
     * @param context 关卡场景
     */
    public ClearLockedStep(BoardView context) {
        super(context);
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        List<Element> chains = new ArrayList<>();
        // Null entries in elementsByPoint are skipped.
        for(Element i : board.elementsByPoint.values()){
            if(i==null)continue;

            if(i.fireworkEffect != null
                    && i.cageOverlay == null
                    && i.frozenOverlay == null
                    && i.electricEffect == null
                    && !i.isCovered()
                    && !i.isBlockedByLayer()) chains.add(i);
        }

        if(chains.size() > 0){
            for (Element element : chains) {
                element.onRemove();
            }

            //等待爆炸结束
            context.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    onChildDone(); // 子动作完成
                }
            })));
        } else onChildDone(); // 子动作完成即可
    }
}
