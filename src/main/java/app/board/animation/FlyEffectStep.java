/*
 * Pipeline step that, when the board has recorded explosions, sends a helper effect from each
 * exploded cell to up to three random playable elements. It marks those targets and the elements
 * linked to them as popped, and after a fixed delay hands them to the refiller as the board's
 * removed list. Targets come from a shuffled pool that leaves out decr1 counter elements and
 * chained elements. With no explosions or no targets, control passes straight to the next step
 * through the task holder. Otherwise this step never calls dispatchNext itself and instead starts
 * the refiller 0.8 seconds later.
 */
package app.board.animation;

import cn.lorrolix.match3.core.enums.MagicType;

import app.game.elements.Element;
import app.tile.IncrDecrElement;
import app.level.BoardView;
import app.screenui.TaskHolder;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.spine.SpineActor;

import androidx.appcompat.widget.GameHelpers;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlyEffectStep extends BaseAction {
    public FlyEffectStep(BoardView boardView) {
        super(boardView);
        priority = 80;
    }

    @Override
    public void execute(final Map<String, Object> params, final TaskHolder holder) {
        if (board.explosions.size() > 0) {
            List<Element> sources = board.explosions;
            HashMap<Element, List<Element>> info = new HashMap<>();
            // Each source takes at most three targets, so the pool is capped at three per source;
            // for example, 2 explosions allow at most 6 targets.
            int maxTargets = sources.size() * 3;
            Array<Element> els = new Array<>();
            ArrayList<Element> playable = (ArrayList<Element>) this.context.scroller.getPlayableElements();
            for (Element el : playable) {
                // Counter elements whose magic is decr1 are never chosen as fly targets.
                if (el instanceof IncrDecrElement) {
                    IncrDecrElement ide = (IncrDecrElement) el;
                    if (ide.magic.magicType == MagicType.decr1)
                        continue;
                }
                if (el.chainState == null) {
                    els.add(el);
                }
            }
            if (els.size > 0) {
                // Shuffling before the cap is applied makes the chosen targets random.
                els.shuffle();
            }

            ArrayList<Element> resultA = new ArrayList<>();
            for (int i = 0; i < els.size && i < maxTargets; i++) {
                resultA.add(els.get(i));
            }

            // Targets are dealt in pool order, three per source, until the pool runs out. With 2
            // sources and 4 targets, the first source gets 3 and the second gets 1. Sources
            // reached after the pool is empty still get an empty list, and nothing is added when
            // the pool was empty from the start.
            if (resultA.size() > 0) {
                for (Element sound: sources) {
                    ArrayList<Element> tmp = new ArrayList<Element>();
                    info.put(sound, tmp);
                    for (int i = 0; i < 3; i++) {
                        if (resultA.size() <= 0) {
                            break;
                        }
                        Element element = resultA.remove(0);
                        if (element != null) {
                            tmp.add(element);
                        }
                    }
                }
            }
            // Explosions are consumed here on every path that has some, so a later run does not
            // handle them again.
            board.explosions.clear();

            if(info.size()>0)
            {
                // Gathers each target once. For targets that have a behavior, it also gathers
                // every element collectLinked puts into the temporary list, and a linear contains
                // check skips duplicates.
                final ArrayList<Element> allFlying = new ArrayList<>();
                for (List<Element> set : info.values()) {
                    for (Element el : set) {
                        if (!allFlying.contains(el)) {
                            allFlying.add(el);
                            if (el.behavior != null) {
                                ArrayList<Element> tmp1 = new ArrayList<Element>();
                                this.context.scroller.collectLinked(el, tmp1);
                                for (Element ne : tmp1) {
                                    if (allFlying.contains(ne)) continue;
                                    allFlying.add(ne);
                                }
                            }
                        }
                    }
                }


                // All flying and linked elements are flagged popped at once, before any helper has
                // reached them.
                for (Element el : allFlying) {
                    el.popped = true;
                }

                for (Element source : info.keySet()) {
                    List<Element> targets = info.get(source);
                    for (final Element tgt : targets) {
                        SoundPlayer.play("game/sound.helper.fly");
                        SpineActor helper = Element.createHelper();
                        // The helper starts 32.5 units from the source cell's stage origin and
                        // aims at the target's local point (32.5, 32.5), converted to stage
                        // coordinates.
                        Vector2 vo = this.context.cellOriginInStage(source.column, source.row);
                        helper.setPosition(vo.x + 32.5F, vo.y + 32.5F);
                        this.context.getStage().addActor(helper);
                        Vector2 vt = tgt.localToStageCoordinates(new Vector2(32.5F, 32.5F));
                        Vector2 hp = new Vector2(helper.getX(), helper.getY());
                        // The travel time at speed 800 is clamped to 0.3–0.6 s. For example, a
                        // computed 0.9 becomes 0.6 and 0.1 becomes 0.3.
                        float duration = GameHelpers.travelTime(hp.x, hp.y, vt.x, vt.y, 800);

                        if (duration < 0.3f) {
                            duration = 0.3f;
                        } else if (duration > 0.6f)
                            duration = 0.6f;

                        // These keys feed the EleHelperFly action. The st1 and st2 entries each
                        // get half of the flight duration, so together they add up to it.
                        HashMap<String, Object> actionParams = new HashMap<>();
                        actionParams.put("bmt.x", vt.x);
                        actionParams.put("bmt.y", vt.y);
                        actionParams.put("bmt.duration", duration);
                        actionParams.put("st1.duration", duration / 2);
                        actionParams.put("st2.duration", duration / 2);
                        actionParams.put("r.runnable", new HelperSoundRunnable(this, helper));

                        PrefsUtil.runAction(helper, "action_element/EleHelperFly", actionParams);
                    }
                }

                // The 0.8 s wait is longer than the 0.6 s upper bound on the durations passed to
                // the helpers. After the wait, the gathered elements become board.removed and the
                // refiller starts.
                Action delay = Actions.delay(0.8f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        board.removed = allFlying;
                        context.refiller.start();
                    }
                }));
                this.context.addAction(delay);
            }
            else
            {
                // There were explosions but no eligible target, so the explosions are dropped and
                // the next step runs.
                holder.dispatchNext(params);
            }
        } else {
            holder.dispatchNext(params);
        }
    }
}
