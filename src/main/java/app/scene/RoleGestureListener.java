/*
 * Handles touch on a RoleActor. A tap plays a random reaction once, a touch raises the role's
 * parent above its siblings, and a pan drags the role under the finger while forcing the idle
 * animation. The role's speaking flag blocks repeat taps, and its dragged flag resets the
 * animation on release. The optional onTouchDown and onTouchUp hooks run after this built-in
 * handling.
 */
package app.scene;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;

/**
 * 角色拖动监听
 */
public class RoleGestureListener extends ActorGestureListener{
    public final RoleActor role;

    public RoleGestureListener(RoleActor role){
        this.role = role;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        // Ignored while a reaction is playing; ClearSpeakingRunnable, passed to playAnimation,
        // clears the flag again.
        if(!role.speaking){
            role.speaking = true;
            int index = MathUtils.random(0, role.reactions.size() - 1);
            String reaction = role.reactions.get(index);
            role.roleAnim.playAnimation(reaction, false, new ClearSpeakingRunnable(role));
            // Idle is queued on track 0 to loop after the reaction.
            role.roleAnim.addAnimation(0, "idle", true, 0);
        }
    }


    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Integer.MAX_VALUE moves the parent to the end of its siblings, so it is drawn above
        // them.
        role.getParent().setZIndex(Integer.MAX_VALUE);
        if(role.onTouchDown != null){
            role.onTouchDown.run();
        }
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // Converts the touch point to parent coordinates and centres the role on it: width 100 and
        // a touch at x 300 put the role's x at 250.
        role.tmpPos = role.localToParentCoordinates(role.tmpPos.set(x, y));
        float newX = role.tmpPos.x - role.getWidth()/2;
        float newY = role.tmpPos.y - role.getHeight()/2;
        role.setPosition(newX, newY);

        //立即停止说话（如果有）
        role.speaking = false;

        //取得第0轨当前播放的动画名
        AnimationState state = role.roleAnim.state;
        Array<AnimationState.TrackEntry> tracks = state.getTracks();
        String animationName = null;
        AnimationState.TrackEntry current = null;
        if(tracks.size > 0){
            current = tracks.get(0);
        }
        if(current != null){
            Animation animation = current.getAnimation();
            if(animation != null){
                animationName = animation.getName();
            }
        }

        //播放待机动画
        if(!"idle".equals(animationName)){
            // Idle is set only when track 0 is not already idle, so the looping idle is not
            // restarted on every pan event; a null name counts as not idle.
            role.roleAnim.setAnimation("idle", true);
        }


        // Marks a drag so touchUp resets to idle; a plain tap never sets it.
        role.dragged = true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // After a drag, idle is restored and the flag is cleared for the next gesture.
        if(role.dragged){
            role.dragged = false;
            role.roleAnim.setAnimation("idle", true);
        }
        if(role.onTouchUp != null){
            role.onTouchUp.run();
        }
    }
}
