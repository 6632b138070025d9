/*
 * After the cursor's slide, copies the target point into its grid position and calls resetPosition
 * so the game's state follows the move.
 */
package app.board.animation;

import com.badlogic.gdx.math.GridPoint2;

public class CursorMoveRunnable implements Runnable {

	public final CursorChainStep owner;
	public final GridPoint2 p0_;

	public CursorMoveRunnable(CursorChainStep owner, GridPoint2 p0_) {
		this.owner = owner;
		this.p0_ = p0_;
	}

	@Override
	public void run() {
		owner.cursor.gridPos.x = p0_.x;
		owner.cursor.gridPos.y = p0_.y;
		owner.game.resetPosition();
	}
}
