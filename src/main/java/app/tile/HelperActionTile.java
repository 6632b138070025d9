/*
 * Helper action tile. When destroyed after activation, it plays a sound and spawns a helper at its
 * cell centre. If the level view's next element is a ColorElement whose helper state is absent or
 * below 4, the helper and a helperTail trail fly there in 0.4 s, and HelperArrival upgrades that
 * element and notifies the refiller. Otherwise the refiller is notified at once, as it also is
 * when the tile is destroyed without activation.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import effects.EffectActor;
import app.effect.EffectPresets;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.StageCoordinates;
import app.util.SoundPlayer;
import view.ElementView;
import app.view.HelperActionTileView;

/**
 * 帮手行动方块：激活后生成一个帮手（带 helperTail 拖尾）飞向下一个元素，
 * 到达后给该元素登记或升级 HelperElement，再通知 refiller 补位。
 * 没有合适的目标时不播飞行动画，直接补位。
 */
public class HelperActionTile extends Element {
    public HelperActionTile(int x, int y, ElementType type, BoardView view) {
        super(x, y, type,view);
    }

    @Override
    public void initView() {
        this.view  = new HelperActionTileView(this);
    }

    @Override
    public void reportDestroyed() {
        if(activated){
            Runnable addHelper = new Runnable() {
                @Override
                public void run() {
                    gameLevel.refiller.onElementRemoved(HelperActionTile.this);
                }
            };
            SoundPlayer.play("game/sound.helper.dohelp");
            Actor actor = Element.createHelper();
            Vector2 vec = gameLevel.cellCenterInStage(column,row);
            actor.setPosition(vec.x, vec.y, Align.center);
            gameLevel.getStage().addActor(actor);
            Element e = gameLevel.context.levelView.nextElement;
            // A target already at helper state 4 is skipped, while state 3 still allows one more
            // upgrade.
            boolean allowMove  = e!=null && (e instanceof ColorElement) && (e.helperState==null || e.helperState.state<4) ;
            if(allowMove){
                //飞向下一个元素
                Vector2 vec2 = StageCoordinates.toStageCoordinates(32.5f,32.5f,e);
                float targetX = vec2.x;
                float targetY = vec2.y;
                Action appearAction1 = Actions.sequence(Actions.delay(0),Actions.parallel(Actions.scaleTo(1,1,0.4f),Actions.moveToAligned(targetX,targetY, Align.center,0.4f,Interpolation.pow2Out)));
                // Two identical actions are built because a libGDX action is bound to one actor at
                // a time and cannot drive both the helper and its trail.
                Action appearAction2 = Actions.sequence(Actions.delay(0),Actions.parallel(Actions.scaleTo(1,1,0.4f),Actions.moveToAligned(targetX,targetY, Align.center,0.4f,Interpolation.pow2Out)));
                Action afterRun = Actions.sequence(appearAction1,Actions.run(new HelperArrival(this,vec2,e,addHelper))
                    ,Actions.removeActor());
                actor.addAction(afterRun);
                Actor tail = new EffectActor(new EffectPresets.EffectPreset("helperTail"));
                // The trail is placed by its lower-left corner at the cell centre, unlike the
                // helper, which is centred there.
                tail.setPosition(vec.x, vec.y);
                gameLevel.getStage().addActor(tail);
                tail.addAction(Actions.sequence(appearAction2,Actions.removeActor()));
            }else{
                //没有可飞向的目标，直接补位
                this.grid.actors.add(actor);
                addHelper.run();
            }
        }else{
            //直接通知refiller补充
            gameLevel.refiller.onElementRemoved(HelperActionTile.this);
        }
    }

    @Override
    public void createEffectForType() {
        ElementView view = (HelperActionTileView) this.view;
        view.image.hide();
        view.spine.setAnimation(0,"explode",false);
    }

    @Override
    public boolean hasSecondaryOverlay() {
        // True only when neither a frozen overlay nor a chain state is present.
        return frozenOverlay==null && chainState==null;
    }
}
