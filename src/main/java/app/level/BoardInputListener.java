/*
 * Turns touches on the board into aim updates and a shot, leaving the geometry to LevelView.aimAt
 * and the shot to fire. Every callback checks canAim again, because state can change in the middle
 * of a drag.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * Aiming on the board: pressing starts a new aim history, dragging follows the finger and
 * releasing fires. Works only while the level takes input (levelState.lost), is not busy and a
 * shot is loaded.
 */
public class BoardInputListener extends InputListener {
	public final LevelView owner;

	public BoardInputListener(LevelView owner) {
		this.owner = owner;
	}

	/**
	 * Requires levelState.lost true, busy false, a loaded shot, a launch point, and the trail that
	 * loadShooter adds.
	 */
	private boolean canAim() {
		return owner.levelState.lost && !owner.levelState.busy && owner.shotElement != null
				&& owner.launchPoint != null && owner.trail != null;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer != 0 || !canAim()) {
			// Returning false means this listener gets no drag or release for that touch; only
			// pointer 0 aims.
			return false;
		}
		owner.aimHistory.samples.clear();
		owner.aimHistory.sampling = true;
		owner.aimAt(event.getStageX(), event.getStageY());
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (pointer == 0 && canAim()) {
			owner.aimAt(event.getStageX(), event.getStageY());
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer != 0) {
			return;
		}
		// The release fires only if aiming is still allowed; the trail is hidden either way.
		if (canAim()) {
			owner.fire();
		}
		owner.hideTrail();
	}
}
