/*
 * Booster tile driven by the same-type magic. After a match it registers itself as the grid's
 * selected element. Its explosion effect is centred horizontally on the stage at the tile's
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
import views.ColorBoosterView;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class ColorBoosterElement extends Element {

	public ColorBoosterElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
		setBehavior(MagicFactory.createMagic(MagicType.same));
	}
	
	@Override
	public void initView() {
		view = new ColorBoosterView(this);
	}
	
	@Override
	public void playExplodeSound(){
		SoundPlayer.play("game/sound.horizontal.explode");
	}
	
	@Override
	public void afterMatch() {
		super.afterMatch();
		// Set after the base handling, so grid.selectedElement is this tile once afterMatch
		// returns.
		grid.selectedElement=this;
	}
	
	@Override
	public void createEffectForType(){
		Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
		Stage stage = gameLevel.getStage();
		// Skips the effect when the board is not on a stage; the x used is half the stage width.
		if(stage != null){
			EffectPlayer.play("game/eleBoosterColor","explode", stage.getWidth()/2, p.y, gameLevel.getStage());
		}
	}
	
}
