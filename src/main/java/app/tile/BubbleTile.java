/*
 * Bubble tile that survives three matches. Each match lowers hitCount, plays the bubble explode
 * sound, sets a score and restarts the looping spin-and-pulse animation at the speed and opacity
 * of the new count. The running loop is kept in the actor's user object so that each restart
 * replaces it.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;

/**
 * 气泡方块：可被击中三次，每次击中后透明度降低、旋转与缩放循环加快。
 */
public class BubbleTile extends Element {
    /** 剩余击中次数；初始为 3，每次击中减 1，不大于 1 时可消除。 */
    public int hitCount = 3;
    public BubbleTile(int x, int y, ElementType type, BoardView view) {
        super(x, y, type,view);
        createEffect();
    }

    /**
     * Starting from 3, two matches bring hitCount to 1, and the tile becomes removable.
     */
    @Override
    public boolean isRemovable() {
        return hitCount<=1;
    }

    @Override
    public void createEffectForType() {
        createEffect();
    }
    /** 根据 hitCount 启动对应频率的旋转+缩放循环动作，并按层设置对应透明度。 */
    public final void createEffect(){
        float a = 0;
        float time = 0;
        // Counts 3, 2 and 1 give a full-turn time of 4, 2.5 and 1.5 seconds and an alpha of 1, 0.8
        // and 0.4. Any other count leaves both at 0, which fades the tile out.
        if(hitCount==3){
            time = 4;
            a = 1;
        }else if(hitCount==2){
            time = 2.5f;
            a = 0.8f;
        }else if(hitCount==1){
            time = 1.5f;
            a = 0.4f;
        }
        Action action1 = Actions.alpha(a,0.1f);
        Action action2 = Actions.forever(Actions.parallel(Actions.rotateBy(-360, time),
            Actions.sequence(Actions.scaleTo(1, 1,time/2), Actions.scaleTo(1.2f,1.2f,time/2))));
        Action action = Actions.sequence(action1,action2);
        // The previous loop is removed before the new one is added. Otherwise both forever actions
        // would run on the actor at once.
        Action preAction = (Action)getUserObject();
        if(preAction!=null){
            removeAction(preAction);
        }
        setUserObject(action);
        addAction(action);
    }

    @Override
    public void afterMatch() {
        hitCount--;
        SoundPlayer.play("game/sound.bubble.explode");
        createEffect();
        //设置分数
        this.score = (grid.stepCount-1)*10+10;
        // The score set above equals stepCount*10. For example, stepCount 3 gives (3-1)*10+10 =
        // 30.
        showScorePopup();
    }
}
