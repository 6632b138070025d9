/*
 * Drives tutorial guides made of ordered steps, using the guide map taken from GuideConfigLoader.
 * showGuideWithCallbacks picks an eligible sequence through getGuide. showGuideStep then schedules
 * each step as a GuideStepRunnable on the caller's root group. Each step's finish listener calls
 * back into showGuideStep until the steps run out. At that point updateGuideSeq records progress
 * in user settings and the caller's onFinish runs. Step listeners share rootGroup, guideGroup,
 * currentGuide, tmpPoint and dragging through the single instance.
 */
package app.guide;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import java.util.Map;
import java.util.Objects;

import app.UserStore;
import androidx.appcompat.widget.GameHelpers;
import display.ScreenSize;
import guidedata.GuideSequence;
import guidedata.GuideStep;
import util.PrefsUtil;
import v4.StringUtil;

/**
 * GuideManager 单例访问。
 */
public class GuideManager {
    public static GuideManager instance;
    /**
     * Every call copies the loader's guide map into the instance. The loader is created, and
     * guides.xml parsed, under a lock on the loader class, only while GuideConfigLoader.instance
     * is null.
     */
    public static synchronized GuideManager getInstance(){
        if(instance == null){
            instance = new GuideManager();
        }
        GuideConfigLoader loader;
        synchronized (GuideConfigLoader.class) {
            if (GuideConfigLoader.instance == null) {
                GuideConfigLoader newLoader = new GuideConfigLoader();
                GuideConfigLoader.instance = newLoader;
                newLoader.guides = newLoader.loadGuides("guides.xml");
            }
            loader = GuideConfigLoader.instance;
        }
        instance.guides = loader.guides;
        return instance;
    }

    /**
     * Key of the running sequence, or null. getGuide refuses that key until the sequence ends or
     * is skipped.
     */
    public String currentGuide;

    public Map<String, GuideSequence> guides;
    public Group rootGroup;
    /**
     * Overlay of the current step; each step runnable replaces it, and the finish and skip
     * listeners remove it.
     */
    public Group guideGroup;
    public Vector2 tmpPoint = new Vector2();
    public boolean dragging = false;

    //<editor-fold desc="工具方法">

    public final Actor findGuideActor(String actorName) {
        // An empty name gives null without touching the screen. Otherwise the actor is searched by
        // name on the current screen.
        if (!StringUtil.isNotEmpty(actorName)) {
            return null;
        }
        VScreen levelPlayScreen = GameHolder.get().getCurrScreen();
        return levelPlayScreen.findActor(actorName);
    }

    /**
     * Sends target a pooled copy of the input event with the same type, stage, stage position,
     * pointer and button. The copy goes back to the pool right after fire, and its handled or
     * cancelled state is not carried back to source.
     */
    public static void fireEventTo(GuideManager manager, Event source, Actor target) {
        if (target == null) return;
        if (!(source instanceof InputEvent)) return;

        InputEvent inputEvent = (InputEvent) source;
        InputEvent forwarded = Pools.obtain(InputEvent.class);
        forwarded.setType(inputEvent.getType());
        forwarded.setStage(inputEvent.getStage());
        forwarded.setStageX(inputEvent.getStageX());
        forwarded.setStageY(inputEvent.getStageY());
        forwarded.setPointer(inputEvent.getPointer());
        forwarded.setButton(inputEvent.getButton());
        target.fire(forwarded);
        Pools.free(forwarded);
    }

    public final GuideSequence getGuide(String guideKey) {
        // A request for the guide that is already running yields null, so it is not restarted.
        if (Objects.equals(guideKey, currentGuide)) {
            return null;
        }

        GuideSequence guideSequence = getValidGuide(guideKey);
        if (guideSequence == null) {
            // The fallback key appends the stored guideSeq: key "intro" with guideSeq 2 is looked
            // up as "intro_2".
            String guideSeqKey = guideKey + "_" + PrefsUtil.getInt(UserStore.getInstance().settings, "guideSeq", 0);
            guideSequence = getValidGuide(guideSeqKey);
        }

        return guideSequence;
    }

    public final GuideSequence getValidGuide(String guideKey) {
        GuideSequence guideSequence = guides.get(guideKey);

        if (guideSequence != null) {
            // A requirement overrides order: the sequence is valid only when its condition checks
            // true. Order 0, and any negative order other than -1, is always valid.
            if (guideSequence.requirement != null) {
                boolean conditionMet = GameHelpers.checkCondition(guideSequence.requirement);
                if (conditionMet) {
                    return guideSequence;
                }
            } else if (guideSequence.order == 0) {
                return guideSequence;
            } else if (guideSequence.order > 0) {
                // A positive order is shown only ahead of stored progress: order 3 is shown when
                // guideSeq is 2, but not when it is 3 or more.
                int currentGuideSeq = PrefsUtil.getInt(UserStore.getInstance().settings, "guideSeq", 0);
                if (guideSequence.order > currentGuideSeq) {
                    return guideSequence;
                }
            } else if (guideSequence.order == -1) {
                // Order -1 is shown once per key, until updateGuideSeq sets that key's flag.
                if (!UserStore.getInstance().getBoolean(guideSequence.key, false)) {
                    return guideSequence;
                }
            } else {
                return guideSequence;
            }
        }

        return null;
    }

    public final Rectangle[] createMaskRects(Rectangle bounds) {
        // Four rectangles (top, bottom, left, right) tile the screen around the hole. With a
        // 720x1280 screen and bounds (100,200,50,60), they are top (0,260,720,1020), bottom
        // (0,0,720,200), left (0,200,100,60) and right (150,200,570,60).
        float topHeight = ScreenSize.height - (bounds.y + bounds.height);
        return new Rectangle[]{
            new Rectangle(0, bounds.y + bounds.height, ScreenSize.width, topHeight),
            new Rectangle(0, 0, ScreenSize.width, bounds.y),
            new Rectangle(0, bounds.y, bounds.x, bounds.height),
            new Rectangle(bounds.x + bounds.width, bounds.y, ScreenSize.width - (bounds.x + bounds.width), bounds.height)
        };
    }

    public final void updateGuideSeq(GuideSequence guideSequence) {
        // Order -1 marks the key done, and a positive order becomes the new stored progress. Order
        // 0 rewinds stepIndex so the sequence can play again. Other negative orders change
        // nothing.
        if (guideSequence.order == -1) {
            UserStore userStore = UserStore.getInstance();
            PrefsUtil.setBoolean(userStore.settings, guideSequence.key, true, true);
        } else if (guideSequence.order > 0) {
            UserStore userStore = UserStore.getInstance();
            PrefsUtil.setInt(userStore.settings, "guideSeq", guideSequence.order, true);
        } else if (guideSequence.order == 0) {
            //reset
            guideSequence.stepIndex = 0;
        }
    }

    public final boolean showGuideStep(GuideSequence guide) {
        if (guide == null || guide.steps == null) {
            return false;
        }

        if (guide.stepIndex < guide.steps.size()) {
            GuideStep step = guide.steps.get(guide.stepIndex);
            // The index is advanced before scheduling, so the chained onFinishGuide call shows the
            // following step.
            guide.stepIndex++;

            Runnable onFinishGuide = new Runnable() {
                @Override
                public void run() {
                    showGuideStep(guide);
                }
            };
            GuideStepRunnable guideStepRunnable = new GuideStepRunnable(GuideManager.this, guide, step, onFinishGuide);

            VScreen levelPlayScreen = GameHolder.get().getCurrScreen();
            if (levelPlayScreen != null) {
                // Touch stays disabled through step.delay; GuideStepRunnable.run turns it back on.
                levelPlayScreen.setCanTouch(false);
            }
            rootGroup.addAction(Actions.delay(step.delay, Actions.run(guideStepRunnable)));

            return true;
        } else {
            // At the end of the steps, progress is saved, the caller's callback runs, and
            // currentGuide is cleared so the key can be requested again.
            updateGuideSeq(guide);
            if (guide.onFinish != null) {
                guide.onFinish.run();
            }
            currentGuide = null;

            return false;
        }
    }

    //</editor-fold>

    //<editor-fold desc="对外方法">

    public boolean showGuide(String guideKey, Group rootGroup, Runnable onFinish) {
        return showGuideWithCallbacks(guideKey, rootGroup, onFinish, null);
    }

    public boolean showGuideWithCallbacks(String guideKey, Group rootGroup, Runnable onFinish, Map<String, Runnable> callbacks) {
        // Without a root group nothing can be shown, but onFinish still runs so the caller can
        // continue.
        if (rootGroup == null) {
            if (onFinish != null) {
                onFinish.run();
            }

            return false;
        }
        this.rootGroup = rootGroup;

        GuideSequence guide = getGuide(guideKey);
        if (guide != null) {
            // onFinish and callbacks are kept on the sequence, where the skip listener and the
            // step runnables read them.
            guide.onFinish = onFinish;
            guide.callbacks = callbacks;
            currentGuide = guideKey;

            return showGuideStep(guide);
        } else {
            if (onFinish != null) {
                onFinish.run();
            }
        }

        return false;
    }

    public boolean showGuideForSeq(String prefix, Group rootGroup, Runnable onFinish) {
        // The current level is appended to prefix with no separator.
        String seqKey = prefix + UserStore.getInstance().getCurrentLevel();
        return showGuideWithCallbacks(seqKey, rootGroup, onFinish, null);
    }

    //</editor-fold>

}
