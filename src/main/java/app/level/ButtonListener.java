/*
 * Swaps the shot and the next element. Both are moved into each other's holder at once with
 * matching 0.2 s animations, and SwapAndFinish swaps the references after the same 0.2 s.
 * levelState.busy is set for that time, so no aiming or second swap can start.
 */
package app.level;

import app.game.elements.Element;
import app.util.SoundPlayer;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * The launcher's swap button: the loaded shot and the next element change places (0.2 s), then
 * SwapAndFinish swaps the references and reopens input.
 */
public class ButtonListener extends ClickListener {
	public final LevelView owner;

	public ButtonListener(LevelView owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Element shot = owner.shotElement;
		Element next = owner.nextElement;
		// Needs input open, no pending action, and both elements loaded.
		if (!owner.levelState.lost || owner.levelState.busy || shot == null || next == null) {
			return;
		}
		SoundPlayer.play("common/sound.button.click");
		owner.levelState.busy = true;
		Group shooter = (Group) owner.registry.shooter;
		Group nextHolder = (Group) owner.registry.nextHolder;
		// The shot shrinks to 0.8 in the next holder, and the next element grows to full size in
		// the shooter.
		moveInto(shot, nextHolder, 0.8f);
		moveInto(next, shooter, 1f);
		if (owner.registry.swapIcon != null) {
			owner.registry.swapIcon.addAction(Actions.rotateBy(-180f, 0.2f));
		}
		owner.addAction(Actions.delay(0.2f, Actions.run(new SwapAndFinish(owner, true, null))));
	}

	/** Re-parents the element where it is drawn and moves it to the holder's centre. */
	private static void moveInto(Element element, Group holder, float scale) {
		// The stage position is taken before re-parenting, so the element starts where it was
		// drawn and does not jump.
		Vector2 p = element.localToStageCoordinates(new Vector2(element.getWidth() / 2f, element.getHeight() / 2f));
		holder.stageToLocalCoordinates(p);
		holder.addActor(element);
		element.setPosition(p.x, p.y, Align.center);
		element.addAction(Actions.parallel(
				Actions.moveToAligned(holder.getWidth() / 2f, holder.getHeight() / 2f, Align.center, 0.2f, Interpolation.pow2Out),
				Actions.scaleTo(scale, scale, 0.2f)));
	}
}
