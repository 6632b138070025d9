/*
 * Builds the on-screen overlay for one guide step once its delay has passed. It finds the step's
 * target actors by name and cuts a padded hole around the first one with four mask blocks. It then
 * places the localized hint text, an optional animated finger and the skip button. The actor over
 * the hole gets a forwarding listener plus a type-specific listener that later calls onFinish.
 * Afterwards, even when no overlay is built, it re-enables touch on the current screen and runs
 * the step's named callback if the guide supplies one.
 */
package app.guide;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.GameHelpers;
import actions.LoopMoveAction;
import display.ScreenSize;
import guidedata.GuideSequence;
import guidedata.GuideStep;
import app.util.CoinSplitUtil;
import v4.StringUtil;
import app.util.UiUtil;

public class GuideStepRunnable implements Runnable {
    public final GuideManager manager;
    public final GuideSequence guide;
    public final GuideStep step;
    public final Runnable onFinish;

    public GuideStepRunnable(GuideManager manager,GuideSequence guide, GuideStep step, Runnable onFinish) {
        this.manager = manager;
        this.guide = guide;
        this.step = step;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        // A null or empty target list skips the overlay, so nothing here attaches a listener that
        // calls onFinish for this step.
        List<Actor> targets = findTargetActor(step.targetNames);
        overlay:
        if (targets != null && !targets.isEmpty()) {
            Actor target = targets.get(0);
            Vector2 stagePos = target.localToStageCoordinates(new Vector2());
            // The hole is the first target padded by the step's pads plus 20 on every side. For
            // example, a target at stage (100,200), sized 80x40, with zero pads gives
            // (80,180,120,80).
            float x = stagePos.x - step.padLeft - 20;
            float y = stagePos.y - step.padBottom - 20;
            float width = target.getWidth() + step.padRight + step.padLeft + 40;
            float height = target.getHeight() + step.padTop + step.padBottom + 40;
            // This replaces the manager's shared overlay reference, which the finish and skip
            // listeners remove.
            manager.guideGroup = new Group();

            Actor forwardActor = null;
            // Tap steps darken everything outside the hole at 0.75 alpha and cover the hole with a
            // grayBgFrame actor that later carries the listeners.
            if ("click".equals(step.type) || "longPress".equals(step.type)) {
                Group rectGroup = manager.guideGroup;
                Rectangle[] rects = manager.createMaskRects(new Rectangle(x, y, width, height));
                for (Rectangle rect : rects) {
                    Actor rect_ = UiUtil.createColorBlock(new Color(0, 0, 0, 0.75f), 100, 100);
                    rect_.setBounds(rect.x, rect.y, rect.width, rect.height);
                    rectGroup.addActor(rect_);
                }

                forwardActor = GameHelpers.createActor("grayBgFrame");
                forwardActor.setBounds(x, y, width, height);
                manager.guideGroup.addActor(forwardActor);
            } else if ("drag".equals(step.type) || "dragTo".equals(step.type)) {
                Group rectGroup = manager.guideGroup;
                Rectangle[] rects = manager.createMaskRects(new Rectangle(x, y, width, height));
                for (Rectangle rect : rects) {
                    Actor rect_ = UiUtil.createColorBlock(new Color(0, 0, 0, 0), 100, 100);
                    rect_.setBounds(rect.x, rect.y, rect.width, rect.height);
                    rectGroup.addActor(rect_);
                }

                forwardActor = UiUtil.createColorBlock(new Color(0, 0, 0, 0), 100, 100);
                forwardActor.setBounds(x, y, width, height);
                manager.guideGroup.addActor(forwardActor);
            } else {
                //不支持的类型：不显示引导层
                break overlay;
            }

            Group textGroup = GameHelpers.createTemplate("guide", Group.class);
            float textY;
            // A positive textOffsetY puts the text above the hole's top edge. Zero or negative
            // puts the text's top under the bottom edge, pushed further down by the offset. For
            // example, target y 200, height 40, padTop 10 and offset 30 give textY 280.
            if (step.textOffsetY > 0) {
                textY = stagePos.y + target.getHeight() + step.padTop + step.textOffsetY;
            } else {
                textY = stagePos.y - textGroup.getHeight() - step.padBottom + step.textOffsetY;
            }
            // The text is centered horizontally on the screen, whatever the target's x.
            textGroup.setPosition((ScreenSize.width / 2f - textGroup.getWidth() / 2), textY);
            Label textLabel = textGroup.findActor("textLabel");
            textLabel.setText(LorroLix.localization.getString(step.textKey));
            manager.guideGroup.addActor(textGroup);

            if (step.showFinger) {
                if ("click".equals(step.type)) {
                    Actor finger = GameHelpers.createActor("fingerClick");
                    finger.setTouchable(Touchable.disabled);
                    float cx = stagePos.x + target.getWidth() / 2 + step.fingerOffsetX;
                    // Before the finger offsets, the finger's left edge and top edge meet at the
                    // target's centre.
                    float cy = stagePos.y + target.getHeight() / 2 - finger.getHeight() + step.fingerOffsetY;
                    finger.setPosition(cx, cy);
                    // The finger fades out over one second and back in over one second, forever.
                    RepeatAction repeatAction = Actions.forever(Actions.sequence(Actions.alpha(0, 1f), Actions.alpha(1, 1f)));
                    finger.addAction(repeatAction);
                    manager.guideGroup.addActor(finger);
                } else if ("drag".equals(step.type)) {
                    Actor finger = GameHelpers.createActor("finger");
                    finger.setTouchable(Touchable.disabled);
                    float cx = stagePos.x + target.getWidth() / 2 + step.fingerOffsetX;
                    float cy = stagePos.y + target.getHeight() / 2 - finger.getHeight() + step.fingerOffsetY;
                    finger.setPosition(cx, cy);
                    float time = GameHelpers.travelTime(0, 0, step.dragDx, step.dragDy, 200);
                    // It moves back half, forward the full amount, then back half, for a net
                    // movement of zero, so each loop starts where the last one ended. For example,
                    // dragDx 100 moves -50, +100, -50.
                    RepeatAction repeatAction = Actions.forever(Actions.sequence(Actions.moveBy(-step.dragDx / 2f, -step.dragDy / 2f, time / 2),
                            Actions.moveBy(step.dragDx, step.dragDy, time), Actions.moveBy(-step.dragDx / 2f, -step.dragDy / 2f, time)));
                    finger.addAction(repeatAction);
                    manager.guideGroup.addActor(finger);
                } else if ("dragTo".equals(step.type)) {
                    Actor finger = GameHelpers.createActor("finger");
                    finger.setTouchable(Touchable.disabled);
                    float cx = stagePos.x + target.getWidth() / 2 + step.fingerOffsetX;
                    float cy = stagePos.y + target.getHeight() / 2 - finger.getHeight() + step.fingerOffsetY;
                    finger.setPosition(cx, cy);
                    // If the drag target actor is missing, no dragTo finger is added.
                    Actor targetActor = manager.findGuideActor(step.dragToTarget);
                    if (targetActor != null) {
                        Vector2 targetPos = targetActor.localToStageCoordinates(new Vector2(targetActor.getWidth() / 2, targetActor.getHeight() / 2));
                        DelegateAction action = Actions.delay(0.1f);
                        // With both deltas positive, a LoopMoveAction around the target centre,
                        // sized from dragDx, repeats twice. With one positive, two back-and-forth
                        // nudges along the drag play. With neither, there is only a 0.1 second
                        // pause.
                        if (step.dragDx > 0 && step.dragDy > 0) {
                            float time = GameHelpers.travelTime(0, 0, step.dragDx, step.dragDy, 500) * 3;
                            LoopMoveAction dragAction = CoinSplitUtil.obtain(LoopMoveAction.class);
                            dragAction.target = new Vector2(targetPos.x, targetPos.y);
                            dragAction.amplitudeX = step.dragDx / 2;
                            dragAction.amplitudeY = step.dragDx / 2;
                            dragAction.setDuration(time);
                            action = Actions.repeat(2, dragAction);
                        } else if (step.dragDx > 0 || step.dragDy > 0) {
                            float time = GameHelpers.travelTime(0, 0, step.dragDx, step.dragDy, 500);
                            action = Actions.repeat(2, Actions.sequence(Actions.moveBy(-step.dragDx / 2f, -step.dragDy / 2f, time / 2),
                                    Actions.moveBy(step.dragDx, step.dragDy, time), Actions.moveBy(-step.dragDx / 2f, -step.dragDy / 2f, time / 2)));
                        }
                        float time = GameHelpers.travelTime(cx, cy, targetPos.x, targetPos.y, 500);
                        // Each loop pauses, glides so the finger's centre reaches the target
                        // centre, plays the wiggle, then hides, jumps back to the start and shows
                        // again.
                        RepeatAction repeatAction = Actions.forever(Actions.sequence(Actions.delay(0.2f), Actions.moveToAligned(targetPos.x, targetPos.y, Align.center, time),
                                action, Actions.visible(false), Actions.moveTo(cx, cy), Actions.visible(true)));
                        finger.addAction(repeatAction);
                        manager.guideGroup.addActor(finger);
                    }
                }
            }

            // The skip actor is searched by name through guideGroup's descendants. Both branches
            // dereference it, so the group must contain an actor named skip.
            Actor skipActor = manager.guideGroup.findActor("skip");
            if (step.showSkip) {
                skipActor.setVisible(true);
                skipActor.addListener(new GuideSkipListener(manager, guide));
            } else {
                skipActor.setVisible(false);
            }

            // The overlay is appended after rootGroup's existing children, so it draws above them.
            manager.rootGroup.addActor(manager.guideGroup);

            // Forwarding listeners are attached first, so the target sees each touch before the
            // step listener schedules its finish check. A single target gets every event directly;
            // several targets are hit-tested by position.
            if (targets.size() == 1) {
                forwardActor.addListener(new GuideForwardListener(manager, targets.get(0)));
            } else if (targets.size() > 1) {
                forwardActor.addListener(new GuideHitListener(manager, forwardActor, targets));
            }

            // Only the four supported types reach this point; each gets one finish listener that
            // is given onFinish to advance the guide.
            if ("click".equals(step.type)) {
                forwardActor.addListener(new GuideClickListener(manager, step, onFinish));
            } else if ("longPress".equals(step.type)) {
                forwardActor.addListener(new GuideLongPressListener(manager, step, onFinish));
            } else if ("drag".equals(step.type)) {
                forwardActor.addListener(new GuideDragListener(manager, step, onFinish));
            } else if ("dragTo".equals(step.type)) {
                forwardActor.addListener(new GuideDragToListener(manager, step, forwardActor, onFinish));
            }
        }

        VScreen levelPlayScreen = GameHolder.get().getCurrScreen();
        if (levelPlayScreen != null) {
            // This undoes the touch lock set by showGuideStep, whether or not an overlay was
            // built.
            levelPlayScreen.setCanTouch(true);
        }

        if (step.callbackKey != null) {
            // The callback runs after the overlay is in place; a missing map or key is ignored.
            Runnable callback = guide.callbacks != null ? guide.callbacks.get(step.callbackKey) : null;
            if (callback != null) {
                callback.run();
            }
        }
    }

    private List<Actor> findTargetActor(String targetNames) {
        // Empty names return null, which run treats the same as finding no targets.
        if (!StringUtil.isNotEmpty(targetNames)) {
            return null;
        }

        List<Actor> targetActors = new ArrayList<>();
        if (targetNames != null) {
            VScreen currenScreen = GameHolder.get().getCurrScreen();
            String[] names_;
            // Names are split on commas and kept in order, without trimming, so "a, b" looks up "
            // b". Unknown names are dropped, which can leave an empty list; the first element
            // found decides the hole.
            if (targetNames.contains(",")) {
                names_ = targetNames.split(",");
            } else {
                names_ = new String[]{targetNames};
            }
            if (names_ != null && names_.length > 0) {
                for (String name_ : names_) {
                    Actor targetActor = currenScreen.findActor(name_);
                    if (targetActor != null) {
                        targetActors.add(targetActor);
                    }
                }
            }
        }

        return targetActors;
    }

}
