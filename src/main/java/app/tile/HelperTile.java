/*
 * Helper tile with the common magic behaviour. On explosion it plays its own creation sound, and
 * its type effect swaps the image for the explode animation. After a match, it adds itself to
 * grid.explosions.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;
import view.ElementView;
import app.view.HelperTileView;

/**
 * 帮手方块：带普通魔法效果，击中后加入 grid.explosions。
 */
public class HelperTile extends Element  {

    public HelperTile(int x,int y, ElementType type,BoardView gameLevel) {
        super(x,y, type,gameLevel);
        setBehavior(MagicFactory.createMagic(MagicType.common));
    }

    @Override
    public void initView() {
        this.view  = new HelperTileView(this);
    }

    @Override
    public void playExplodeSound(){
        SoundPlayer.play("game/sound.helper.create");
    }

    @Override
    public void createEffectForType() {
        ElementView view = (HelperTileView) this.view;
        view.image.hide();
        view.spine.setAnimation(0,"explode",false);
    }

    @Override
    public void afterMatch() {
        super.afterMatch();
        // The contains check keeps this tile in the list once, even if afterMatch runs more than
        // once.
        if(!grid.explosions.contains(this)){
            grid.explosions.add(this);
        }
    }
}
