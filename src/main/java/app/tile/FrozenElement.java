/*
 * Frozen tile with its own view and sound. Its explosion replays the view's explode animation, and
 * it reports a delay of 2.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;
import views.FrozenView;

public class FrozenElement extends Element {
	
	public FrozenElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
	}
	
	@Override
	public void initView() {
		view = new FrozenView(this);
	}
	
	
	@Override
	public void playExplodeSound(){
		SoundPlayer.play("game/sound.frozen.explode");
	}
	
	@Override
	public void createEffectForType(){
		FrozenView view = (FrozenView) this.view;
		view.effect.reset();
		view.play(0, "explode", false);		
	}
	
	@Override
	public boolean hasSecondaryOverlay() {
		// True only when no frozen overlay and no chain state are attached.
		return this.frozenOverlay == null&&this.chainState == null;
	}
	
	@Override
	public float getDelay() {
		return 2;
	}
	
}
