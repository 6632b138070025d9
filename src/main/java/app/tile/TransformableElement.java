/*
 * Tile that can report a different type while transforming. The task runnables in this package set
 * its transforming, locked and targetType fields. getType returns the target type whenever one is
 * set, and the tile's own type otherwise.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.elements.Element;
import app.level.BoardView;
import views.TransformableView;

public class TransformableElement extends Element {

	/**
	 * The same object as view, kept with its concrete type so that its alpha can be set.
	 */
	public TransformableView view2;
	public boolean transforming = false;
	public boolean locked = false;
	public ElementType targetType = null;
	
	@Override
	public ElementType getType() {
		return targetType == null? this.type: targetType;
	}
	
	public TransformableElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
	}
	
	@Override
	public boolean isMatchable() {
		// Matchable only with no frozen overlay, chain state or web overlay, and when neither
		// covered nor blocked by a layer.
		return this.frozenOverlay == null && !this.isCovered() && !this.isBlockedByLayer() && this.chainState == null && this.webOverlay == null;
	}
	
	@Override
	public void initView() {
		view = view2 = new TransformableView(this);
	}
	
	
}
