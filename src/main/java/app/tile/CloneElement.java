/*
 * When this tile is destroyed without being activated, after a match has recorded the grid's
 * target type, it replaces itself in its cell with a new element of that type. The new element
 * takes over the physics body or gets a new static one. It also takes over the grid cell, a place
 * in the column list and every attached overlay, each of which is repointed at it.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

import app.element.factory.ElementFactory;
import app.game.elements.Element;
import app.level.BoardView;
import util.EffectPlayer;
import app.util.SoundPlayer;
import views.CloneView;

/**
 * 消除后直接复制成指定关卡的单一元素
 */
public class CloneElement extends Element {
	
	/**
	 * Set from grid.targetType in afterMatch. While null, destruction creates no replacement.
	 */
	public ElementType cloneType;
	
	public CloneElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
	}
	
	@Override
	public void initView() {
		view = new CloneView(this);
	}
	
	@Override
	public void reportDestroyed() {
		// A replacement is made only when not activated and a clone type was recorded; otherwise
		// only the normal destruction below runs.
		if(!activated&&cloneType!=null){
			HashMap<String,String> elementDesc = new HashMap<String, String>();
			// The new element is described to the factory by the type's code under the key
			// elements.
			elementDesc.put("elements",cloneType.code);
			Element element = ElementFactory.createElement(column, row, elementDesc,gameLevel);
			getParent().addActor(element);
			// Reusing the existing body repoints its user data, so lookups through the body find
			// the new element. With no body, a static one is created instead.
			if(physicsBody!=null){
				element.dynamic = false;
				element.physicsBody = physicsBody;
				physicsBody.setUserData(element);
			}else{
				element.createStaticBody();
			}
			// Puts the new element in this cell, detaches this actor from its parent, then appends
			// the new element to grid.column.
			grid.setElement(column, row, element);
			this.remove();
			grid.column.add(element);
			// hand the attached overlays over to the replacement element
			if(animatedOverlay!=null){
				element.animatedOverlay = animatedOverlay;
				animatedOverlay.element = element;animatedOverlay.board = element.gameLevel;
			}
			if(shieldOverlay!=null){
				element.shieldOverlay = shieldOverlay;
				shieldOverlay.element = element;
			}
			if(chainState!=null){
				element.chainState = chainState;
				chainState.element = element;chainState.board = element.gameLevel;
			}
			if(fireworkEffect!=null){
				element.fireworkEffect = fireworkEffect;
				fireworkEffect.element = element;fireworkEffect.board = element.gameLevel;
			}
			if(largeOverlay!=null){
				element.largeOverlay = largeOverlay;
				largeOverlay.element = element;largeOverlay.board = element.gameLevel;
			}
		}
		// The superclass destruction still runs for this element whether or not a replacement was
		// made.
		super.reportDestroyed();
	}
	
	@Override
	public void playExplodeSound() {
		SoundPlayer.play("game/sound.covering.explode");
	}
	
	@Override
	public void createEffectForType(){
		Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
		EffectPlayer.playParticle("cloneExplode", p.x, p.y, gameLevel.getStage());
	}
	
	@Override
	public boolean hasAnyOverlay() {
		// Requires the tile to be neither covered nor blocked by a layer, and to have no chain
		// state.
		return !this.isCovered() && !this.isBlockedByLayer() && this.chainState == null;
	}
	
	@Override
	public void afterMatch() {
		// The target type is recorded before the base afterMatch runs.
		this.cloneType = grid.targetType;
		super.afterMatch();
	}
	
	@Override
	public float getDelay() {
		return 0.2f;
	}
	
}
