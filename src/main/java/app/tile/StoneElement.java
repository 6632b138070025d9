/*
 * Stone tile with its own explode sound. Its explosion effect is a stoneExplode preset actor
 * attached through attachToParent rather than played on the stage.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.elements.Element;
import app.level.BoardView;
import effects.EffectActor;
import app.effect.EffectPresets;
import app.util.SoundPlayer;

public class StoneElement extends Element {
	
	public StoneElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
	}
	
	@Override
	public void playExplodeSound() {
		SoundPlayer.play("game/sound.stone.explode");
	}
	
	@Override
	public void createEffectForType(){
		attachToParent(new EffectActor(new EffectPresets.EffectPreset("stoneExplode")));
	}
	
}
