/*
 * Counter tile carrying the incr5 magic with a count of 5. When it is destroyed after activation,
 * it launches one white element per remaining count from its cell to the centre of the level view,
 * one after another. Each arrival hands BuildEntry its index, the total and a shared refill
 * callback. With a count of zero or less, or when the tile is destroyed without activation, the
 * refiller is notified at once.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.level.LevelView;
import app.util.SoundPlayer;
import app.util.UiUtil;
import app.view.CounterTileView;
import view.ElementView;

/**
 * 加 5 方块（incr5 魔法）。出生时 hitCount 为 5；激活后按 hitCount 依次把白色元素飞向关卡视图中心，
 * 每个到达后交给 BuildEntry 处理，补位回调一并传入；hitCount 不大于 0 时直接补位。
 */
public class CounterTile extends Element {
    public int hitCount;

    public CounterTile(int x, int y, ElementType type, BoardView view) {
        super(x, y, type,view);
        setBehavior(MagicFactory.createMagic(MagicType.incr5));
        hitCount = 5;
    }

    @Override
    public void initView() {
        this.view  = new CounterTileView(this);

    }

    @Override
    public void reportDestroyed() {
        if(activated){
            int total = hitCount;//要飞出的数量
            // This single callback instance is shared by every flight. It only tells the refiller
            // that this cell is free.
            Runnable addElement = new Runnable() {
                @Override
                public void run() {
                    gameLevel.refiller.onElementRemoved(CounterTile.this);
                }
            };
            if(total>0){
                for(int i=0;i<total;i++){
                    Actor actor = UiUtil.createImage("element/eleWhite");
                    actor.setSize(65,65);
                    // The image is placed by its lower-left corner at the cell origin, while the
                    // target is matched by its centre.
                    Vector2 vec = gameLevel.cellOriginInStage(column, row);
                    actor.setPosition(vec.x, vec.y);
                    gameLevel.getStage().addActor(actor);
                    LevelView pt = gameLevel.context.levelView;
                    Vector2 targetVec = pt.getCenterOnStage();
                    float targetX = targetVec.x;
                    float targetY = targetVec.y;
                    //延迟时间
                    float delayTime = i*0.2f;
                    //回调
                    Runnable joinCallback = new BuildEntry(this,pt,i,total, addElement);
                    // Flight i waits i*0.2 s, so five elements leave at 0, 0.2, 0.4, 0.6 and 0.8
                    // s. Each then takes 0.4 s with pow2In easing, and the actor is removed only
                    // after BuildEntry has run.
                    Action flyAction = Actions.sequence(Actions.delay(delayTime),Actions.parallel(Actions.scaleTo(1,1,0.4f),Actions.moveToAligned(targetX,targetY, Align.center,0.4f,Interpolation.pow2In)),
                        Actions.run(joinCallback),
                        Actions.removeActor());
                    actor.addAction(flyAction);
                }
            }else{
                //直接调用总的回调
                addElement.run();
            }
        }else{
            gameLevel.refiller.onElementRemoved(CounterTile.this);
        }
    }

    @Override
    public void playExplodeSound() {
        SoundPlayer.play("game/sound.incr5.explode");
    }
    @Override
    public void createEffectForType() {
        // The cast needs the view created in initView. The static image is hidden and "success"
        // starts on track 0 with the loop flag off.
        ElementView view = (CounterTileView) this.view;
        view.image.hide();
        view.spine.setAnimation(0,"success",false);
    }

}
