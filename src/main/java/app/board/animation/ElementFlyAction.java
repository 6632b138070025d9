/*
 * Spends the helper actors waiting in board.actors. Each is paired with a random element of one of
 * seven tile kinds and flown to it, and the target's connected group is marked popped. Actors left
 * over when there are fewer eligible elements than actors are removed from the stage. After 0.9 s
 * the popped list goes to board.removed and the refiller's pending work runs; with no actors or no
 * eligible elements the actors are cleared and the next task is dispatched directly.
 */
package app.board.animation;

import androidx.appcompat.widget.GameHelpers;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.spine.SpineActor;
import app.tile.BabyElement;
import app.tile.BarrierElement;
import app.tile.BubbleProducerElement;
import app.tile.ColorElement;
import app.tile.DoubleTile;
import app.tile.StoneElement;
import app.tile.TransformableElement;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends each waiting helper actor flying to a random suitable element and marks
 * the elements it hits as popped.
 */
public class ElementFlyAction extends BaseAction {

    public ElementFlyAction(BoardView c) {
        super(c);
        priority = 240;
    }

    @Override
    public void execute(Map<String, Object> ctx, TaskHolder sequence) {
        if (board.actors.size() > 0) {
            List<Actor> tagged = board.actors;
            Map<Actor, Element> handledByActor = new HashMap<>();

            int candidateCount = tagged.size();
            @SuppressWarnings("unchecked")
            Array<Element> effectElements = new Array<>();
            // Only these element kinds can be hit by a helper; all others on the board are
            // skipped.
            for (Element e : (ArrayList<Element>)this.context.scroller.getAllElements()) {
                if (e instanceof ColorElement
                || e instanceof BabyElement
                || e instanceof TransformableElement
                || e instanceof DoubleTile
                || e instanceof BarrierElement
                || e instanceof StoneElement
                || e instanceof BubbleProducerElement) effectElements.add(e);
            }

            if (effectElements.size > 0) {
                // Shuffling and then taking a prefix makes the choice random and gives each
                // element at most one helper.
                effectElements.shuffle();
            }
            @SuppressWarnings("unchecked")
            List<Element> chosen = new ArrayList<>();
            int i;
            i = 0;
            // Takes min(element count, actor count) elements; for example, 5 actors and 3 eligible
            // elements pair the first 3 actors in list order and leave 2.
            while (i < effectElements.size && i < candidateCount) {
                chosen.add(effectElements.get(i));
                ++i;
            }
            if (chosen.size() > 0) {
                i = 0;
                while (i < chosen.size() && i < tagged.size()) {
                    handledByActor.put(tagged.get(i), chosen.get(i));
                    ++i;
                }
            }

            if (handledByActor.size() > 0) {
                @SuppressWarnings("unchecked")
                List<Element> beamAffected = new ArrayList();
                Iterator actorIterator = handledByActor.keySet().iterator();
                while(actorIterator.hasNext()) {
                    Actor actor = (Actor)actorIterator.next();
                    Element target = handledByActor.get(actor);
                    SpineActor spActor = (SpineActor)actor;
                    SoundPlayer.play("game/sound.helper.fly");
                    Vector2 targetPoint = target.localToStageCoordinates(new Vector2(32.5F, 32.5F));
                    Vector2 sourcePosition = new Vector2(spActor.getX(), spActor.getY());
                    Vector2 targetPosition = new Vector2(target.getX(), target.getY());
                    float travelTime = GameHelpers.travelTime(sourcePosition.x, sourcePosition.y, targetPosition.x, targetPosition.y, 800.0F);
                    // The travel time at speed 800 is clamped to 0.3–0.6 s: a time of 0.1 becomes
                    // 0.3, 1.2 becomes 0.6, and each of the two stages gets half.
                    float duration = Math.min(0.6F, Math.max(0.3F, travelTime));
                    Map<String, Object> animNode = new HashMap();
                    animNode.put("bmt.x", targetPoint.x);
                    animNode.put("bmt.y", targetPoint.y);
                    animNode.put("bmt.duration", duration);
                    animNode.put("st1.duration", duration / 2.0F);
                    animNode.put("st2.duration", duration / 2.0F);
                    // HelperExplodeRunnable switches the actor to its explode animation and plays
                    // a sound when the flight reaches the runnable step.
                    animNode.put("r.runnable", new HelperExplodeRunnable(this, spActor));
                    PrefsUtil.runAction(spActor, "action_element/EleHelperFly", animNode);
                    List<Element> circleAffected = new ArrayList<>();
                    this.context.scroller.collectConnected(target, target.getType(), circleAffected);
                    if (circleAffected.size() >= 0) {
                        Iterator affectedIterator = circleAffected.iterator();
                        while(affectedIterator.hasNext()) {
                            Element e = (Element)affectedIterator.next();
                            // Elements already popped by an earlier helper in this run are
                            // skipped, so overlapping groups are counted once.
                            if (!beamAffected.contains(e)) {
                                e.popped = true;
                                beamAffected.add(e);
                            }
                        }
                    }

                    // Removing each handled actor leaves only the unpaired ones in the list, and
                    // those are detached and dropped below.
                    board.actors.remove(actor);
                }

                if (board.actors.size() > 0) {
                    Iterator it = board.actors.iterator();
                    while(it.hasNext()) {
                        ((Actor)it.next()).remove();
                    }

                    board.actors.clear();
                }

                // The 0.9 s wait is longer than the 0.6 s longest flight; as in the other helper
                // actions, dispatchNext is not called on this path.
                this.context.addAction(Actions.delay(0.90000004F, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        board.removed = beamAffected;
                        context.refiller.processPending();
                    }
                })));
            } else {
                // No element could be paired, so every waiting actor is detached from the stage
                // before the sequence continues.
                for (Actor it : board.actors) {
                    it.remove();
                }

                board.actors.clear();
                sequence.dispatchNext(ctx);
            }
        } else {
            sequence.dispatchNext(ctx);
        }

    }

}
