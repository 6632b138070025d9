/*
 * Moves the actor on a parabola in a pooled action. begin solves the coefficients once from the
 * start position; update only evaluates them.
 */
package app.actions;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Throws the actor to (endX, endY) on a parabola whose top is height above the end point (or, when
 * that is below the start, a fall from rest). x moves evenly, y follows the parabola.
 */
public class FallAction extends TemporalAction {
	public float endX;
	public float endY;
	public float height;
	private float startX;
	private float startY;
	/** y = startY + b * t + a * t * t. */
	private float a;
	private float b;

	@Override
	protected void begin() {
		startX = actor.getX();
		startY = actor.getY();
		float drop = endY - startY;
		// Raising rise to at least both 0 and drop keeps the square root's argument non-negative.
		// A rise of 0 gives b = 0, the fall from rest.
		float rise = Math.max(Math.max(endY + height - startY, 0), drop);
		// b is chosen so the curve's highest point is rise above the start. Example: start 0, end
		// 0, height 10 gives b = 40 and a = -40, peaking at 10 when t = 0.5.
		b = 2 * rise + 2 * (float) Math.sqrt(rise * (rise - drop));
		a = drop - b;
	}

	@Override
	protected void update(float percent) {
		actor.setPosition(startX + (endX - startX) * percent, startY + b * percent + a * percent * percent);
	}
}
