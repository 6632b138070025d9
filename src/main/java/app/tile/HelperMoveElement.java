/*
 * Helper tile that, when destroyed after activation, flies a white image and a tail effect from
 * its cell to the level view's next-element holder. When the flight ends it swaps the next element
 * to cryolite2 and reports the removal to the refiller. Without activation it only reports the
 * removal, at once.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

import app.game.elements.Element;
import app.level.BoardView;
import app.level.LevelView;
import effects.EffectActor;
import app.effect.EffectPresets;
import app.util.SoundPlayer;
import app.util.UiUtil;
import views.HelperMoveView;

public class HelperMoveElement extends Element {
	
	public HelperMoveElement(int column,int row,ElementType type,BoardView board){
		super(column,row,type,board);
	}
	
	@Override
	public void initView() {
		view = new HelperMoveView(this);
	}
	
	@Override
	public void reportDestroyed() {
		// When activated, the refiller report is deferred: the callback goes to
		// CryoliteThenRunTask, so the swap always happens before the report.
		if(activated){
			Runnable callback = new Runnable() {
				@Override
				public void run() {
					gameLevel.refiller.onElementRemoved(HelperMoveElement.this);
				}
			};
			SoundPlayer.play("game/sound.helper.dohelp");
			Actor img = UiUtil.loadActor("element/eleWhite");
			// Both actors start at the cell centre in stage coordinates because they are added
			// straight to the stage. The image is centred on that point; the tail is placed by its
			// corner.
			Vector2 startVec = gameLevel.cellCenterInStage(column, row);
			img.setPosition(startVec.x, startVec.y, Align.center);
			gameLevel.getStage().addActor(img);
			
			LevelView board = gameLevel.context.levelView;
			// Target is the centre of the level view's next-element holder, in stage coordinates.
			Vector2 vec = ((Group)board.registry.nextHolder).localToStageCoordinates(new Vector2(((Group)board.registry.nextHolder).getWidth()/2, ((Group)board.registry.nextHolder).getHeight()/2));
			
			// Two identical sequences are built because a libGDX action belongs to one actor. Each
			// moves to the target over 0.4 with pow2Out easing while scaling to 1.
			SequenceAction sequenceAction = Actions.sequence(Actions.delay(0),
			Actions.parallel(Actions.scaleTo(1, 1, 0.4f),Actions.moveToAligned(vec.x,vec.y, Align.center, 0.4f, Interpolation.pow2Out)));
			SequenceAction sequenceAction2 = Actions.sequence(Actions.delay(0),
			Actions.parallel(Actions.scaleTo(1, 1, 0.4f),Actions.moveToAligned(vec.x,vec.y, Align.center, 0.4f, Interpolation.pow2Out)));
			
			// The order is fixed: move, then swap and report, then remove the image from the
			// stage.
			img.addAction(Actions.sequence(sequenceAction,Actions.run(new CryoliteThenRunTask(this, board, callback)), Actions.removeActor()));
			
			Actor other = new EffectActor(new EffectPresets.EffectPreset("helperTail"));
			other.setPosition(startVec.x, startVec.y);
			gameLevel.getStage().addActor(other);
			// The tail only flies and removes itself; it triggers nothing.
			other.addAction(Actions.sequence(sequenceAction2, Actions.removeActor()));
			
		}else{
			// Not activated: the refiller is told immediately, and no flight or sound plays.
			gameLevel.refiller.onElementRemoved(HelperMoveElement.this);
		}
	}
	
	@Override
	public void createEffectForType(){
		HelperMoveView view = (HelperMoveView) this.view;
		view.effect.reset();
		view.play(0, "explode", false);
	}
	
	@Override
	public boolean hasSecondaryOverlay() {
		return this.frozenOverlay == null&&this.chainState == null;
	}
	
}
