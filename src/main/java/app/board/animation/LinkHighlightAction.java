/*
 * Lets each free jar strike the nearest occupied row below it. For each jar, the first row
 * downward that has an element at the adjacent grid positions supplies one or two targets. Those
 * targets, plus the linked elements of targets with a behavior, are marked popped, and a white
 * image flies from the jar to them. After 0.3 s the popped list goes to board.removed and the
 * refiller's pending work runs, while the qualifying jars replay their create animation right
 * away.
 */
package app.board.animation;

import app.anim.JarSpineView;
import app.anim.SpineView;
import app.util.UiUtil;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.JarElement;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lets every free jar hit the nearest elements below it, marking them and their
 * linked elements as popped.
 */
public class LinkHighlightAction extends BaseAction {

    public LinkHighlightAction(BoardView c) {
        super(c);
        this.priority = 120;
    }

    @Override
    public void execute(Map<String, Object> ctx, TaskHolder sequence) {
        List<Element> allElements = this.context.scroller.getAllElements();
        @SuppressWarnings("unchecked")
        ArrayList<Element> jarElements = new ArrayList<>();

        for (Element e : (ArrayList<Element>)allElements) {
            // A jar qualifies only with no frozen, electric or cage overlay, not blocked by a
            // layer and not covered.
            if (e instanceof JarElement
            && e.frozenOverlay == null
            && e.electricEffect == null
            && e.cageOverlay == null
            && !e.isBlockedByLayer()
            && !e.isCovered()) {
                jarElements.add(e);
            }
        }

        if (jarElements.size() > 0) {
            HashMap<Element, List<Element>> linkedTargets = new HashMap<>();

            for (Element element : jarElements) {
                ArrayList<Element> candidates = new ArrayList<>(2);
                int col = element.column;
                int row = element.row;
                int maxRow = this.context.scroller.getMaxRow();
                // siblings holds the row being scanned, from just below the jar up to the
                // scroller's maximum row; if no row has a candidate, found stays null and the jar
                // gets no entry.
                int siblings = row + 1;
                List<Element> found;
                // walk down row by row until one holds an element below the jar
                while (true) {
                    if (siblings > maxRow) {
                        found = null;
                        break;
                    }

                    Element sameRowElement;
                    Element diffRowElement;
                    // Rows an even distance away share the jar's column, while at odd distances
                    // the two cells below depend on the jar's row parity. Example: a jar at column
                    // 3, row 4 checks (2,5) and (3,5), then (3,6); a jar at column 3, row 5 checks
                    // (3,6) and (4,6).
                    int diff = siblings - row;
                    if (diff % 2 == 0) {
                        sameRowElement = this.board.getElement(col, siblings);
                        diffRowElement = null;
                    } else if (row % 2 == 0) {
                        sameRowElement = this.board.getElement(col - 1, siblings);
                        diffRowElement = this.board.getElement(col, siblings);
                    } else {
                        sameRowElement = this.board.getElement(col, siblings);
                        diffRowElement = this.board.getElement(col + 1, siblings);
                    }

                    if (sameRowElement != null) {
                        candidates.add(sameRowElement);
                    }
                    if (diffRowElement != null) {
                        candidates.add(diffRowElement);
                    }
                    // Stops at the first row with any element, so candidates holds at most two
                    // elements.
                    if (candidates.size() > 0) {
                        found = candidates;
                        break;
                    }
                    siblings++;
                }
                if (found != null && found.size() > 0) {
                    linkedTargets.put(element, found);
                }
            }

            if (linkedTargets.size() > 0) {
                @SuppressWarnings("unchecked")
                List<Element> allAffected = new ArrayList<>();

                for (Element jar : linkedTargets.keySet()) {
                    List<Element> targets = linkedTargets.get(jar);
                    for (Element target : targets) {
                        // allAffected is shared across jars, so a target hit by two jars, or
                        // reached again through links, is popped once.
                        if (!allAffected.contains(target)) {
                            allAffected.add(target);
                            if (target.behavior != null) {
                                List<Element> linkedSameColor = new ArrayList<>();
                                this.context.scroller.collectLinked(target, linkedSameColor);

                                for (Element linked : linkedSameColor) {
                                    if (!allAffected.contains(linked)) {
                                        allAffected.add(linked);
                                    }
                                }
                            }
                        }
                    }

                    Vector2 targetPoint = null;
                    Vector2 jarPos;
                    // One target gives its cell centre; two give the first target's centre moved
                    // 32.5 to the right. More than two cannot occur, because each row adds at most
                    // two.
                    if (targets.size() == 1) {
                        Element target = targets.get(0);
                        targetPoint = this.context.cellCenterInStage(target.column, target.row);
                    } else if (targets.size() == 2) {
                        Element target = targets.get(0);
                        targetPoint = this.context.cellCenterInStage(target.column, target.row);
                        targetPoint.add(32.5F, 0.0F);
                    }

                    if (targetPoint != null) {
                        jarPos = this.context.cellCenterInStage(jar.column, jar.row);
                        // A 60×60 white image starts at half scale centred on the jar (alignment 1
                        // is centre), grows to full size while moving to the target point over 0.3
                        // s, then removes itself.
                        Actor ek2 = UiUtil.newImage("element/eleWhite");
                        ek2.setSize(60.0F, 60.0F);
                        UiUtil.centerOrigin(ek2);
                        ek2.setScale(0.5F);
                        ek2.setPosition(jarPos.x, jarPos.y, 1);
                        Interpolation.PowIn pow2In = Interpolation.pow2In;
                        Action pe2Anim = Actions.sequence(
                                Actions.parallel(
                                        Actions.scaleTo(1.0F, 1.0F, 0.3F, pow2In),
                                        Actions.moveToAligned(targetPoint.x, targetPoint.y, 1, 0.3F, pow2In)
                                ),
                                Actions.removeActor()
                        );
                        ek2.addAction(pe2Anim);
                        this.context.getStage().addActor(ek2);
                    }
                }

                for (Element it : allAffected) {
                    it.popped = true;
                }

                // This path does not dispatch; after the 0.3 s flight, turnCount becomes 120 and
                // the refiller runs its pending work with the popped list.
                this.context.addAction(Actions.delay(0.3F, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        board.turnCount = priority;
                        board.removed = allAffected;
                        context.refiller.processPending();
                    }
                })));
            } else {
                // Jars were found but none had anything below, so the sequence continues at once,
                // with turnCount still updated.
                this.board.turnCount = this.priority;
                sequence.dispatchNext(ctx);
            }

            for (Element it : jarElements) {
                // Each view must be a JarSpineView; every qualifying jar, targeted or not, resets
                // its skeleton, plays create once and then loops idle.
                SpineView spineView = (JarSpineView)((JarElement)it).view;
                spineView.skeleton.reset();
                spineView.animationState.setAnimation(0, "create", false);
                spineView.addAnimation(0, "idle", true, 0.0F);
            }
        } else {
            sequence.dispatchNext(ctx);
        }

    }

}
