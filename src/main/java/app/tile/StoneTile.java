/*
 * Stone tile with its own explode sound and an explode animation that replaces its image. A match
 * creates a single fan animation, shared through grid.hoverActor, and the tile reports a fixed
 * delay of 1.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.elements.Element;
import app.level.BoardView;
import display.ScreenSize;
import app.spine.SpineActor;
import app.util.SoundPlayer;
import view.ElementView;
import app.view.StoneTileView;

/**
 * 石头方块。
 */
public class StoneTile extends Element {
    public StoneTile(int x, int y, ElementType type, BoardView view) {
        super(x, y, type,view);
    }

    @Override
    public void initView() {
        this.view = new StoneTileView(this);
    }

    @Override
    public void playExplodeSound(){
        SoundPlayer.play("game/sound.stone.explode");
    }

    @Override
    public void createEffectForType() {
        ElementView view = (StoneTileView) this.view;
        view.image.hide();
        view.spine.setAnimation(0,"explode",false);
    }

    @Override
    public boolean hasSecondaryOverlay() {
        return frozenOverlay==null && chainState==null;
    }

    /** 击中后若还没有风扇特效，就在屏幕水平中央生成一个并记到 grid.hoverActor。 */
    @Override
    public void afterMatch(){
        super.afterMatch();
        // Only a match made while hoverActor is empty creates the fan; later matches add nothing.
        if(grid.hoverActor==null){
            SpineActor spineActor =  new SpineActor("game/fanExplode");
            spineActor.playAnimation("create",false);
            // Once "create" has played, "idle" is queued on track 0 to loop.
            spineActor.addAnimation(0,"idle",true,0);
            // The fan is placed at half the screen width and a fixed height of 380 on the stage.
            spineActor.setPosition(ScreenSize.width/2.0f,380);
            gameLevel.getStage().addActor(spineActor);

            this.grid.hoverActor = spineActor;
        }
    }

    @Override
    public float getDelay() {
        return 1;
    }
}
