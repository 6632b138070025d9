/*
 * Runs between shots. While the scroller's maximum row is below 6, a coloured next element whose
 * colour no longer appears among eleA–eleE on the board is swapped for a new lookahead of a colour
 * that is still present. Then, if no shot is in flight, the next element is moved into the shooter
 * and slid to its centre, and after 0.3 s the sequence continues.
 */
package app.board.animation;

import app.action.ActionFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.level.LevelView;
import app.level.PartnerRefresh;
import app.util.CoinSplitUtil;
import app.screenui.StageCoordinates;
import app.screenui.TaskHolder;
import app.tile.ColorElement;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Replaces the next element when its colour is gone from the board and moves it
 * into the shooting position.
 */
public class ElementSwapAction extends BaseAction {

    public ElementSwapAction(BoardView c) {
        super(c);
        priority = 380;
    }

    @Override
    public void execute(Map<String, Object> ctx, TaskHolder holder) {

        if (this.context.scroller.getMaxRow() < 6) {
            // Holds each colour type present, once each; other element types are ignored, so a
            // board holding only other types leaves the list empty and nothing is swapped.
            ArrayList<ElementType> allColorTypes = new ArrayList<>();
            for (Element e : this.board.elementsByPoint.values()) {
                if (e != null && (e.getType() == ElementType.eleA
                || e.getType() == ElementType.eleB
                || e.getType() == ElementType.eleC
                || e.getType() == ElementType.eleD
                || e.getType() == ElementType.eleE)) {
                    if (!allColorTypes.contains(e.getType())) allColorTypes.add(e.getType());
                }
            }

            if (allColorTypes.size() > 0) {

                Element next = this.context.context.levelView.nextElement;
                if (next != null) {
                    if (next instanceof ColorElement) {
                        if (!allColorTypes.contains(next.getType())) {
                            next.remove();

                            // MathUtils.random(int, int) includes both ends, so the index spans
                            // the whole list, for example 0–2 for three colours.
                            ElementType randomType = allColorTypes.get(MathUtils.random(0, allColorTypes.size() - 1));
                            HashMap<String, String> cfg = new HashMap<>();
                            cfg.put("elements", randomType.code);
                            this.context.context.levelView.createLookahead(cfg);
                        }
                    }

                }
            }
        }

        LevelView lv = this.context.context.levelView;
        // nextElement is read again here, so the element moved is whatever the field holds after
        // any replacement above.
        Element next = lv.nextElement;
        if (next != null && lv.shotElement == null) {
            lv.levelState.busy = true;

            // The stage position is converted into shooter-local coordinates before the element is
            // re-added, so it does not jump when it joins the shooter.
            Vector2 stageCoords = StageCoordinates.toStageCoordinates(0.0F, 0.0F, next);
            Vector2 targetCoordinate = ((Group) lv.registry.shooter).stageToLocalCoordinates(stageCoords);
            lv.nextElement.remove();
            lv.nextElement.setPosition(targetCoordinate.x, targetCoordinate.y);
            ((Group) lv.registry.shooter).addActor(lv.nextElement);
            // Centres the element in the shooter: a 100-wide shooter and a 60-wide element give x
            // = 50 − 30 = 20.
            Vector2 vector2 = new Vector2(((Group) lv.registry.shooter).getWidth() / 2.0F - lv.nextElement.getWidth() / 2.0F, ((Group) lv.registry.shooter).getHeight() / 2.0F - lv.nextElement.getHeight() / 2.0F);
            ActionFactory action1 = CoinSplitUtil.moveTo(vector2.x, vector2.y, 0.5F, true, 0.2F, null);
            RunnableAction action2 = Actions.run(new PartnerRefresh(lv));
            lv.nextElement.addAction(Actions.sequence(Actions.parallel(action1, Actions.scaleTo(1.0F, 1.0F, 0.2F)), action2));
            ((Image) lv.registry.swapIcon).addAction(Actions.rotateBy(-180.0F, 0.2F));
            lv.animateElement(lv.nextElement, null);
        }

        // Runs on every path, even when nothing moved; turnCount becomes 380 and the sequence
        // continues after the delay.
        this.context.addAction(Actions.delay(0.3F, Actions.run(new Runnable() {
            @Override
            public void run() {
                board.turnCount = priority;
                holder.dispatchNext(ctx);
            }
        })));
    }

}
