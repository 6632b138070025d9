/*
 * Booster tile driven by the big-vertical magic, with its own view. It reuses the horizontal
 * explode sound and plays its explode animation at the tile's origin.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import util.EffectPlayer;
import app.util.SoundPlayer;
import views.BigVerticalBoosterView;

import com.badlogic.gdx.math.Vector2;

public class BigVerticalBoosterElement extends Element {

	public BigVerticalBoosterElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
		setBehavior(MagicFactory.createMagic(MagicType.bigVertical));
	}
	
	@Override
	public void initView() {
		view = new BigVerticalBoosterView(this);
	}
	
	@Override
	public void playExplodeSound(){
		SoundPlayer.play("game/sound.horizontal.explode");
	}
	
	@Override
	public void createEffectForType(){
		// The origin is converted to stage coordinates because the effect is added to the stage,
		// not to the tile's parent.
		Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
		EffectPlayer.play("game/eleBoosterVertical","explode", p.x,p.y, gameLevel.getStage());
	}
	
}
