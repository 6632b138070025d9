/*
 * Booster tile whose behavior is the big-horizontal magic from the factory. It has its own view
 * and sound. On explosion it plays an effect centred horizontally on the stage at the tile's
 * height.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import util.EffectPlayer;
import app.util.SoundPlayer;
import views.BigHorizontalBoosterView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class BigHorizontalBoosterElement extends Element {

	public BigHorizontalBoosterElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
		setBehavior(MagicFactory.createMagic(MagicType.bigHorizontal));
	}
	
	@Override
	public void initView() {
		view = new BigHorizontalBoosterView(this);
	}
	
	@Override
	public void playExplodeSound(){
		SoundPlayer.play("game/sound.horizontal.explode");
	}
	
	@Override
	public void createEffectForType(){
		// Only the y of the origin, converted from local to stage coordinates, is used below.
		Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
		Stage stage = gameLevel.getStage();
		if(stage != null){
			// The effect's x is half the stage width rather than the tile's own x, so the
			// animation is centred across the stage at the tile's stage y. Nothing plays when the
			// board has no stage.
			EffectPlayer.play("game/eleBoosterHorizontal","explode", stage.getWidth()/2, p.y, gameLevel.getStage());
		}
	}
	
}
