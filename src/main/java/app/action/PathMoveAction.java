/*
 * Moves the actor's position through a list of points, as a pooled action. begin measures
 * cumulative lengths once; update maps elapsed time to a distance, finds the segment holding it
 * and interpolates inside that segment.
 */
package app.action;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.List;

/**
 * Moves the actor along the points at an even speed. With rotate set the actor turns to its direction
 * of travel, startRotation added (-90 for an image that faces up).
 */
public class PathMoveAction extends TemporalAction {
	public List<Vector2> points;
	public boolean rotate;
	public float startRotation;
	private float[] distances;

	@Override
	protected void begin() {
		// distances[i] is the path length from the first point to point i, and distances[0] is 0.
		// It is computed only in begin, so points must be set before the action starts.
		distances = new float[points.size()];
		for (int i = 1; i < points.size(); i++) {
			distances[i] = distances[i - 1] + points.get(i - 1).dst(points.get(i));
		}
	}

	@Override
	protected void update(float percent) {
		int last = points.size() - 1;
		// With fewer than two points there is no path: one point places the actor there, and no
		// points leaves it where it is.
		if (last < 1) {
			if (last == 0) {
				actor.setPosition(points.get(0).x, points.get(0).y);
			}
			return;
		}
		// Example: points (0,0), (3,0) and (3,4) give distances 0, 3 and 7. At percent 0.5, at is
		// 3.5, so the actor is in segment 2 with t = 0.125, at (3, 0.5).
		float at = distances[last] * percent;
		int i = 1;
		// A linear scan for the first segment whose end reaches at; i never passes last, so the
		// final segment catches the end.
		while (i < last && distances[i] < at) {
			i++;
		}
		Vector2 from = points.get(i - 1);
		Vector2 to = points.get(i);
		float length = distances[i] - distances[i - 1];
		// A zero-length segment from a repeated point snaps to its end and leaves the rotation
		// unchanged.
		float t = length > 0 ? (at - distances[i - 1]) / length : 1;
		actor.setPosition(from.x + (to.x - from.x) * t, from.y + (to.y - from.y) * t);
		if (rotate && length > 0) {
			actor.setRotation(MathUtils.atan2(to.y - from.y, to.x - from.x) * MathUtils.radiansToDegrees + startRotation);
		}
	}

	@Override
	public void reset() {
		super.reset();
		points = null;
		rotate = false;
		startRotation = 0;
	}
}
