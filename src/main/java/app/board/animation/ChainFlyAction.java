/*
 * Turns the board's effect sources into helper flights. The scroller supplies each source's
 * targets, each target is claimed by at most one source, and a helper actor flies from the source
 * cell to it. Each target's connected group of its type, plus the linked elements of any member
 * with a behavior, is marked popped. After 0.3 s the popped list goes to board.removed and the
 * refiller's pending work runs; with no sources or no targets the next task is dispatched at once.
 */
package app.board.animation;

import util.PrefsUtil;
import app.util.SoundPlayer;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.spine.SpineActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launches helpers from each effect source towards its targets and marks every
 * element they hit, plus linked ones, as popped.
 */
public class ChainFlyAction extends BaseAction {

    public ChainFlyAction(BoardView c) {
        super(c);
        this.priority = 50;
    }

    @Override
    public void execute(Map<String, Object> ctx, TaskHolder sequence) {
        if (board.effects.size() > 0) {
            List<Element> sources = board.effects;
            Map<Element, List<Element>> beamToGroups = new HashMap();
            @SuppressWarnings("unchecked")
            List<Element> seenTargets = new ArrayList();

            for (Element source : sources) {
                List<Element> results = this.context.scroller.findTargets(source);
                List<Element> newTargets = new ArrayList();
                for (Element target : (ArrayList<Element>)results) {
                    boolean exists = target != null;
                    // seenTargets spans all sources, so a target reachable from two sources stays
                    // only with whichever source reaches it first in list order.
                    if (exists && !seenTargets.contains(target)) {
                        seenTargets.add(target);
                        newTargets.add(target);
                    }
                    // The map entry is written inside the target loop, so a source whose result
                    // list is empty gets no entry, and the else branch below can be reached.
                    beamToGroups.put(source, newTargets);
                }
            }

            // Cleared before any animation so the same sources are not processed again on a later
            // run.
            board.effects.clear();
            if (beamToGroups.size() > 0) {
                @SuppressWarnings("unchecked")
                List<Element> beamAffected = new ArrayList();
                for (Element source : beamToGroups.keySet()) {
                    List<Element> targets = beamToGroups.get(source);
                    if (targets.size() > 0) {
                        for (Element target : targets) {
                            SoundPlayer.play("game/sound.helper.fly");
                            SpineActor helper = Element.createHelper();
                            Vector2 sourceOrigin = this.context.cellOriginInStage(source.column, source.row);
                            // The helper starts 32.5 in from the source cell origin on both axes
                            // and flies to the point 32.5 in from the target's own origin, over
                            // 0.3 s with two 0.15 s stages.
                            helper.setPosition(sourceOrigin.x + 32.5F, sourceOrigin.y + 32.5F);
                            this.context.getStage().addActor(helper);
                            Vector2 targetCenter = target.localToStageCoordinates(new Vector2(32.5F, 32.5F));
                            Map<String, Object> animNode = new HashMap();
                            animNode.put("bmt.x", targetCenter.x);
                            animNode.put("bmt.y", targetCenter.y);
                            animNode.put("bmt.duration", 0.3F);
                            animNode.put("st1.duration", 0.15F);
                            animNode.put("st2.duration", 0.15F);
                            // HelperFlyRunnable plays the helper sound and explode animation when
                            // the fly action reaches its runnable step.
                            animNode.put("r.runnable", new HelperFlyRunnable(this, helper));
                            PrefsUtil.runAction(helper, "action_element/EleHelperFly", animNode);
                        }

                        for (Element target : targets) {
                            List<Element> circleAffected = new ArrayList<>();
                            // beamAffected deduplicates across all targets and sources, so an
                            // element that falls in two groups is popped once.
                            this.context.scroller.collectConnected(target, target.getType(), circleAffected);
                            if (circleAffected.size() >= 0) {
                                for (Element affected : circleAffected) {
                                    if (!beamAffected.contains(affected)) {
                                        beamAffected.add(affected);
                                        // Only members with a behavior pull in their linked
                                        // elements, and the links are followed one level only.
                                        if (affected.behavior != null) {
                                            List<Element> linked = new ArrayList<>();
                                            this.context.scroller.collectLinked(affected, linked);
                                            for (Element linkedElement : linked) {
                                                if (!beamAffected.contains(linkedElement)) {
                                                    beamAffected.add(linkedElement);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                for (Element it : beamAffected) {
                    it.popped = true;
                }

                // This branch does not call dispatchNext; after the 0.3 s delay, which matches the
                // flight time, progress is left to refiller.processPending.
                this.context.addAction(Actions.delay(0.3F, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        board.removed = beamAffected;
                        context.refiller.processPending();
                    }
                })));
            } else {
                sequence.dispatchNext(ctx);
            }
        } else {
            sequence.dispatchNext(ctx);
        }

    }

}
