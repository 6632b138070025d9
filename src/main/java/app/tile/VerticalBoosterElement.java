/*
 * Booster tile driven by the vertical magic, with its own view and vertical explode sound. Its
 * explosion plays the vertical explode animation on the stage, at the tile's origin converted to
 * stage coordinates.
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
import views.VerticalBoosterView;

public class VerticalBoosterElement extends Element {
	
	public VerticalBoosterElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
		setBehavior(MagicFactory.createMagic(MagicType.vertical));
	}
	
	@Override
	public void initView() {
		view = new VerticalBoosterView(this);
	}
	
	@Override
	public void playExplodeSound(){
		SoundPlayer.play("game/sound.vertical.explode");
	}
	
	@Override
	public void createEffectForType(){
		Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
		EffectPlayer.play("game/verticalExplode","explode", p.x, p.y, gameLevel.getStage());
	}
	
}
