/*
 * Applies the tint broom to every element in board.pending. It plays one sound and one explosion
 * effect per element, collects the cells around each element, and reworks every collected cell
 * after 0.4 seconds. Key elements drop their key and leave the grid. Elements of the kept kinds
 * only lose their overlays and effects. Any other element is replaced by a new element whose type
 * is rolled from the level's element chances. The pending list is cleared and the message
 * dispatched only after that delayed pass; with nothing pending, the step dispatches at once.
 */
package app.board.animation;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.EffectPlayer;
import app.util.SoundPlayer;
import app.element.factory.ElementFactory;
import app.game.elements.ChameleonReset;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.BabyElement;
import app.tile.ColorElement;
import app.tile.KeyElement;

/**
 * 染色棒
 */
public class BroomTintStep extends BaseAction {

    /**
     * @param context 关卡场景
     */
    public BroomTintStep(BoardView context) {
        super(context);
        this.priority = 90;
    }

    @Override
    public void execute(Map<String, Object> msg, TaskHolder holder) {
        if(board.pending != null && board.pending.size() > 0) {
            // This step's priority, 90, is stored in board.turnCount before any cell changes.
            board.turnCount = priority;
            var bePainteds = board.pending;
            List<GridPoint2> group = new ArrayList<>();
            for (Element element : bePainteds) {
                GridPoint2 point = new GridPoint2(element.column, element.row);
                // 收集邻居以及邻居的邻居
                List<GridPoint2> range = new ArrayList<>();
                // range gathers the neighbours of each neighbour plus the element's own point,
                // without duplicates because GridPoint2 compares by x and y. Direct neighbours
                // enter only if they are also a neighbour of some neighbour.
                var neighbours = context.scroller.getNeighborPoints(point);
                if(neighbours.size() > 0){
                    for (GridPoint2 p : neighbours) {
                        var upNeighbours = context.scroller.getNeighborPoints(p);
                        for (GridPoint2 p2 : upNeighbours) {
                            if(p2 != null && !range.contains(p2)){
                                range.add(p2);
                            }
                        }
                    }
                }
                if(!range.contains(point)){
                    range.add(point);
                }

                for (GridPoint2 p : range) {
                    // group is shared across all pending elements, so a cell reached from two of
                    // them is handled once. The element's own cell is always taken; other cells
                    // are taken only when they hold an element.
                    if(group.contains(p)) continue;

                    if(p.equals(point)){
                        group.add(p);
                        continue;
                    }

                    Element other = board.getElement(p.x, p.y);
                    if(other != null){
                        group.add(p);
                    }
                }
            }

            SoundPlayer.play("game/sound.tint.explode");
            for (Element pending : bePainteds) {
                Vector2 pos = context.cellOriginInStage(pending.column, pending.row);
                // Each effect is placed at the cell origin offset by 32.5 on both axes, on the
                // view's stage.
                EffectPlayer.playAt("game/eleBroom", 1f, null, "explode", pos.x + 32.5f, pos.y + 32.5f, context.getStage());
            }

            context.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                @Override
                public void run() {
                    for (GridPoint2 point : group) {
                        Element element = board.getElement(point.x, point.y);
                        if(element != null){
                            // Keys are handled first and skip the rest of the pass: the key is
                            // dropped, the grid cell cleared and the actor removed.
                            if(element instanceof KeyElement){
                                KeyElement keyElement = (KeyElement) element;
                                keyElement.dropKey();
                                board.setElement(element.column, element.row, null);
                                keyElement.remove();
                                keyElement.afterRemoved();
                                continue;
                            }
                            // Colour elements, baby elements and any element with a behavior, lock
                            // overlay or chain state stay in place; only their attached overlays
                            // and effects are released or exploded.
                            boolean keep = element instanceof ColorElement
                                    || element instanceof BabyElement
                                    || element instanceof KeyElement
                                    || element.behavior != null
                                    || element.lockOverlay != null
                                    || element.chainState != null;
                            if(keep){
                                if (element.cageOverlay != null) element.cageOverlay.release();
                                if (element.frozenOverlay != null) element.frozenOverlay.explode();
                                if (element.animatedOverlay != null) element.animatedOverlay.explode();
                                if (element.shieldOverlay != null) element.shieldOverlay.clearShield();
                                if (element.webOverlay != null) element.webOverlay.dropLock();
                                if (element.shieldEffect != null) element.shieldEffect.release();
                                if (element.electricEffect != null) element.electricEffect.explode();
                                if (element.lockOverlay != null) element.lockOverlay.explode();
                                // The firework effect is reset 0.1 seconds later through an action
                                // on that effect's own board.
                                if (element.fireworkEffect != null)
                                    element.fireworkEffect.board.addAction(Actions.delay(0.1f, Actions.run(new ChameleonReset(element.fireworkEffect))));
                                if (element.largeOverlay != null) element.largeOverlay.release();
                                if (element.frameState != null) element.frameState.release();
                                // A chain state marked as key also triggers the elements linked to
                                // it.
                                if (element.chainState != null && element.chainState.isKey) {
                                    element.triggerLinked();
                                }
                                continue;
                            }
                            // Every other element is rebuilt at the same point from a freshly
                            // rolled type. The new element is registered both on the view's board
                            // and in the grid cell.
                            ElementType next = ElementFactory.randomElementType(board.levelData.getElementChance());
                            Map<String, String> map = new HashMap<>();
                            map.put("elements", next.code);
                            Element recreated = ElementFactory.createElement(point.x, point.y, map, context);
                            context.board.addElement(recreated);
                            board.setElement(point.x, point.y, recreated);
                            // 如果旧元素有物理体，转交给新元素
                            if (element.physicsBody != null) {
                                // The old physics body is handed over, with its user data pointed
                                // at the new element; without one, the new element gets a
                                // static body of its own.
                                recreated.dynamic = false;
                                recreated.physicsBody = element.physicsBody;
                                recreated.physicsBody.setUserData(recreated);
                            } else {
                                recreated.createStaticBody();
                            }
                            // The old element is removed only after its replacement holds the cell
                            // and the physics body.
                            element.remove();
                        }
                    }

                    // Clearing pending ends this broom's work, so a later run with an empty list
                    // just dispatches.
                    board.pending.clear();
                    holder.dispatchNext(msg);
                }
            })));
        } else holder.dispatchNext(msg);
    }
}
