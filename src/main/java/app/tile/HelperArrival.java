/*
 * Callback run when a helper lands. It plays the white-skinned helper explode effect at the
 * landing point, then gives the target element a helper state or raises the existing one by one.
 * Last, it runs the follow-up callback if one was given.
 */
package app.tile;

import com.badlogic.gdx.math.Vector2;

import app.game.elements.Element;
import app.game.elements.HelperElement;
import util.EffectPlayer;

/**
 * 帮手飞到落点后的回调：播一个特效，给目标元素登记或升级 HelperElement；
 * 再通过 Runnable 回调通知 refiller 补位。
 */
public class HelperArrival implements Runnable {
    public final HelperActionTile owner;
    public final Vector2 vec;
    public final Element e;
    public final Runnable after;

    public HelperArrival(HelperActionTile owner, Vector2 vec, Element e, Runnable after) {
        this.owner = owner;
        this.vec = vec;
        this.e = e;
        this.after = after;
    }

    @Override
    public void run() {
        EffectPlayer.playWithSkin("game/helper", 1, "white", "explode", vec.x, vec.y,owner. gameLevel.getStage());
        createHelperElementAndAdd(e);
        if(after!=null){
            after.run();
        }
    }

    void createHelperElementAndAdd(Element e){
        HelperElement helperElement = e.helperState;
        if(helperElement==null){
            // A new helper state is linked both to the element and to that element's board.
            HelperElement element = new HelperElement();
            element.element = e;
            element.board = e.gameLevel;
            helperElement = element;
            e.helperState = helperElement;
        }else{
            // The state is capped at 4: 3 becomes 4, and 4 stays 4.
            if(helperElement.state<4){
                helperElement.state++;
            }
        }
    }

}
