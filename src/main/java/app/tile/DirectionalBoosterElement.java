/*
 * Booster tile whose direction is one of four types. A random type is resolved at construction and
 * mapped to the matching directional magic. The magic is kept so the explosion can pick its
 * animation by direction.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.utils.Array;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import magic.Magic;
import match3.magic.DirectionalMagic;
import app.util.SoundPlayer;
import views.DirectionalBoosterView;

public class DirectionalBoosterElement extends Element {
	
	/**
	 * Same object as the behavior set in the constructor, cast so that its magicType can be read
	 * later.
	 */
	public DirectionalMagic directionData;
	public DirectionalBoosterElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
		Array<ElementType> allowedTypes = new Array<ElementType>();
		// A random type becomes one of the four directions with equal odds; for example,
		// randomDirect may become directRT.
		if(this.type == ElementType.randomDirect){
			allowedTypes.add(ElementType.directL);
			allowedTypes.add(ElementType.directLT);
			allowedTypes.add(ElementType.directRT);
			allowedTypes.add(ElementType.directR);
			
			this.type = allowedTypes.random();
		}
		MagicType magicType = null;
		// Types outside the four directions leave magicType null when it is passed to the factory.
		switch(this.type){
		case directL:magicType=MagicType.directL;break;
		case directLT:magicType=MagicType.directLT;break;
		case directRT:magicType=MagicType.directRT;break;
		case directR:magicType=MagicType.directR;break;
		}
		Magic magic = MagicFactory.createMagic(magicType);
		setBehavior(magic);
		// The cast requires the factory to return a DirectionalMagic for these magic types.
		directionData = (DirectionalMagic) magic;
	}
	
	@Override
	public void initView() {
		view = new DirectionalBoosterView(this);
	}
	
	@Override
	public void playExplodeSound(){
		SoundPlayer.play("game/sound.direct.explode");
	}
	
	@Override
	public void createEffectForType(){
		DirectionalBoosterView view = (DirectionalBoosterView) this.view;
		// Reads the direction from the element the view holds.
		MagicType magicType = ((DirectionalBoosterElement)view.element).directionData.magicType;
		String animationName = null;
		
		// directL falls to the default and uses the plain explode animation; the other three
		// directions use numbered variants.
		switch(magicType){
		case directLT:animationName="explode2";break;
		case directRT:animationName="explode3";break;
		case directR:animationName="explode4";break;
		default:animationName="explode";break;
		
		}
		view.effect.reset();
		view.play(0, animationName, false);
		
	}
	
	@Override
	public float getDelay() {
		return 0.8f;
	}
	
}
