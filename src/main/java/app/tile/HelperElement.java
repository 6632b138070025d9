/*
 * Helper tile driven by the same-type magic. It plays the helper create sound on explosion and
 * replays its view's explode animation. After a match it sets itself as the grid's selected
 * element.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;
import views.HelperView;

public class HelperElement extends Element {
	
	public HelperElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
		setBehavior(MagicFactory.createMagic(MagicType.same));
	}
	
	@Override
	public void initView() {
		view = new HelperView(this);
	}
	
	@Override
	public void playExplodeSound() {
		SoundPlayer.play("game/sound.helper.create");
	}
	
	@Override
	public void createEffectForType(){
		HelperView view = (HelperView) this.view;
		view.effect.reset();
		view.play(0, "explode", false);
	}
	
	@Override
	public void afterMatch() {
		super.afterMatch();
		// Assigned after the base handling, so later readers of grid.selectedElement find this
		// tile.
		grid.selectedElement=this;
	}
	
}
