/*
 * Scene2D group for a character, bound from a UI layout named after the role. It holds a Spine
 * animation child called "role" and a gesture listener for taps and drags. The speech methods play
 * a happy or idle animation and, when asked, show a localized line in the bubble, with at most one
 * bubble per three seconds. RoleGestureListener and ClearSpeakingRunnable read and write its
 * speaking and dragged fields.
 */
package app.scene;

import app.spine.SpineActor;
import v4.StringUtil;
import app.util.UiBinder;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

/**
 * 角色Actor
 *
 */
public class RoleActor extends Group {

    /**
     * Localization keys; one is picked at random for each speech and resolved through
     * LorroLix.localization.
     */
    public static String[] helloLines = new String[]{"vstory/hi_01", "vstory/hi_02", "vstory/hi_03", "vstory/hi_04", "vstory/hi_05", "vstory/hi_06"};
    public static String[] idleLines = new String[]{"vstory/idle_01", "vstory/idle_02", "vstory/idle_03", "vstory/idle_04", "vstory/idle_05", "vstory/idle_06"};
    public static String[] happyLines = new String[]{"vstory/happy_01", "vstory/happy_02", "vstory/happy_03", "vstory/happy_04", "vstory/happy_05", "vstory/happy_06"};

    public String roleName;
    /**
     * Animation names picked at random when the role is tapped.
     */
    public List<String> reactions = new ArrayList<String>();
    public SpineActor roleAnim;
    public PetDialogue bubble;
    public boolean dragged;
    /**
     * True while a tap reaction plays; cleared by ClearSpeakingRunnable or by dragging.
     */
    public boolean speaking;
    /**
     * Time in milliseconds of the last shown bubble; starting at 0 lets the first bubble through.
     */
    public long lastSpeakTime;
    public Runnable onTouchDown;
    public Runnable onTouchUp;
    /**
     * Reused by RoleGestureListener.pan for coordinate conversion.
     */
    public Vector2 tmpPos = new Vector2();
    public RoleActor(String roleName){
        this.roleName = roleName;
        this.setName(this.roleName);

        //角色与用户交互反应
        reactions.add("fail");
        reactions.add("happy");

        // Binding comes first because findActor below looks up the "role" child inside this group.
        UiBinder.bind(this, this.roleName);
        this.roleAnim = this.findActor("role");
        // Any switch between two animations is blended over 0.2 seconds.
        this.roleAnim.stateData.setDefaultMix(0.2f);
        this.addListener(new RoleGestureListener(this));
    }

    public void speakRandom(boolean gesture){
        // The range is inclusive, so hello, happy and idle each have a one-in-three chance.
        int which = MathUtils.random(1, 3);
        switch(which){
            case 1:
                speakHello(gesture);
                break;
            case 2:
                speakHappy(gesture, 2.5f);
                break;
            default:
                // The idle case loops the idle animation and, only if gesture is true, shows a
                // random idle line.
                roleAnim.setAnimation("idle", true);
                if(gesture){
                    int index = MathUtils.random(0, idleLines.length - 1);
                    String locText = idleLines[index];
                    if(StringUtil.hasText(locText)){
                        showBubble(LorroLix.localization.getString(locText), 2.5f);
                    }
                }
                break;
        }
    }

    public void speakHappy(boolean gesture, float delay){
        // Happy plays once, then idle is queued on track 0 to loop with no delay.
        roleAnim.setAnimation("happy", false);
        roleAnim.addAnimation(0, "idle", true, 0);
        if(gesture){
            int index = MathUtils.random(0, happyLines.length - 1);
            String locText = happyLines[index];
            if(StringUtil.hasText(locText)){
                showBubble(LorroLix.localization.getString(locText), delay);
            }
        }
    }

    /**
     * gesture decides only whether a bubble appears; the animation plays either way.
     */
    public void speakHello(boolean gesture){
        roleAnim.setAnimation("happy", false);
        roleAnim.addAnimation(0, "idle", true, 0);
        if(gesture){
            int index = MathUtils.random(0, helloLines.length - 1);
            String locText = helloLines[index];
            if(StringUtil.hasText(locText)){
                showBubble(LorroLix.localization.getString(locText), 2.5f);
            }
        }
    }


    public void showBubble(String label, float delay){
        if(StringUtil.hasText(label)){
            // Bubbles within 3000 ms of the last shown one are dropped. A call 2.9 s later, for
            // example, is ignored and leaves lastSpeakTime unchanged.
            if(System.currentTimeMillis() - lastSpeakTime < 3000){
                return;
            }
            bubble.setText(label);
            // The timestamp is taken only when text is shown, so ignored calls do not extend the
            // wait.
            lastSpeakTime = System.currentTimeMillis();
        }else{
            return;
        }
        if(bubble != null){
            // Clearing actions first restarts the sequence even if an earlier bubble is still
            // animating.
            bubble.clearActions();
            // The bubble shrinks over 0.1 s, pops in over 0.2 s, holds for delay, then shrinks and
            // fades over 0.3 s. With delay 2.5 the whole run takes 3.1 s.
            bubble.addAction(sequence(
                    scaleTo(0, 0, 0.1f, Interpolation.pow3In),
                    alpha(0, 0),
                    visible(true),
                    parallel(
                            scaleTo(1, 1, 0.2f, Interpolation.pow3Out),
                            alpha(1, 0.2f, Interpolation.pow3Out)
                    ),
                    delay(delay),
                    parallel(
                            scaleTo(0, 0, 0.3f, Interpolation.pow3In),
                            alpha(0, 0.3f, Interpolation.pow3In)
                    ),
                    run(new NullCheckRunnable(this)
                    )
            ));
        }
    }
}
