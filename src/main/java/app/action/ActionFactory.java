/*
 * Moves an actor along a curve as a pooled action. begin records the start position, and update
 * evaluates a quadratic Bézier curve from there to (endX, endY) through a control point.
 */
package app.action;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves the actor to (endX, endY) along an arc: a quadratic curve whose middle is pushed sideways by
 * curve times the distance, to the left of the direction of travel when left is set (CoinSplitUtil
 * builds it; a curve of 0 is a straight move).
 */
public class ActionFactory extends TemporalAction {
	public float endX;
	public float endY;
	public float curve;
	public boolean left;
	private float startX;
	private float startY;

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
	}

	@Override
	protected void update(float percent) {
		float side = left ? curve : -curve;
		// The control point is the midpoint shifted along the left normal (-dy, dx) times side.
		// For example, a move from (0,0) to (10,0) with curve 0.2 and left set puts it at (5, 2),
		// bulging up.
		float controlX = (startX + endX) / 2 - (endY - startY) * side;
		float controlY = (startY + endY) / 2 + (endX - startX) * side;
		// Bézier weights u², 2u·percent and percent² always sum to 1, so percent 1 lands exactly
		// on the end point.
		float u = 1 - percent;
		actor.setPosition(u * u * startX + 2 * u * percent * controlX + percent * percent * endX,
				u * u * startY + 2 * u * percent * controlY + percent * percent * endY);
	}

	@Override
	public void reset() {
		super.reset();
		curve = 0;
		left = false;
	}
}
