/*
 * Helper tile driven by the common magic. It plays its explode effect at a fixed local point and
 * registers itself in the grid's effects list after each match.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import util.EffectPlayer;
import views.RandomHelperView;

public class RandomHelperElement extends Element {
	
	public RandomHelperElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
		setBehavior(MagicFactory.createMagic(MagicType.common));
	}
	
	@Override
	public void initView() {
		view = new RandomHelperView(this);
	}
	
	@Override
	public void createEffectForType(){
		// Uses the fixed local point 32.5, 32.5 rather than the actor's origin.
		Vector2 p = localToStageCoordinates(new Vector2(32.5f, 32.5f));
		EffectPlayer.play("game/eleRandomHelper","explode", p.x, p.y, gameLevel.getStage());
	}
	
	@Override
	public void afterMatch() {
		super.afterMatch();
		// Adds itself to grid.effects at most once per match.
		if(!grid.effects.contains(this)){
			grid.effects.add(this);
		}
	}
	
}
