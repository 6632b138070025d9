/*
 * Moves an actor's centre around a point once per run as a pooled scene2d action. update turns
 * elapsed time into an angle; reset clears the settings so the pool can reuse it.
 */
package actions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Align;

/**
 * Moves the actor's centre once along a figure of eight around a point (the tutorial's drag hint):
 * amplitudeX to each side, amplitudeY / 2 up and down, starting and ending at the point.
 */
public class LoopMoveAction extends TemporalAction {
	/** The point looped around; it hides Action.target (the actor moved is Action.actor). */
	public Vector2 target;
	public float amplitudeX;
	public float amplitudeY;

	@Override
	protected void update(float percent) {
		// At percent 0.25 the angle is π/2, so the centre sits at (target.x + amplitudeX,
		// target.y). sin·cos peaks at 0.5 at π/4, which makes the vertical swing amplitudeY / 2.
		float angle = MathUtils.PI2 * percent;
		actor.setPosition(target.x + amplitudeX * MathUtils.sin(angle),
				target.y + amplitudeY * MathUtils.sin(angle) * MathUtils.cos(angle), Align.center);
	}

	@Override
	public void reset() {
		super.reset();
		target = null;
		amplitudeX = 0;
		amplitudeY = 0;
	}
}
