/*
 * Tile whose behaviour is the horizontal magic. It plays its own explode sound, and its type
 * effect is the eleHorizontal explode effect drawn on the stage.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import util.EffectPlayer;
import app.util.SoundPlayer;
import app.view.HorizontalTileView;

public class HorizontalTile extends Element {
    public HorizontalTile(int x,int y, ElementType type,BoardView gameLevel) {
        super(x,y, type,gameLevel);
        setBehavior(MagicFactory.createMagic(MagicType.horizontal));
    }

    @Override
    public void initView() {
        this.view  = new HorizontalTileView(this);
    }

    @Override
    public void playExplodeSound(){
        SoundPlayer.play("game/sound.horizontal.explode");
    }

    @Override
    public void createEffectForType() {
        // The actor's origin is converted to stage coordinates so the effect, which is added to
        // the stage, appears over the tile.
        Vector2 vec = localToStageCoordinates(new Vector2(getOriginX(),getOriginY()));
        EffectPlayer.play("game/eleHorizontal","explode",vec.x, vec.y,gameLevel.getStage());
    }

}
