/*
 * Plain data for an aim line; callers read and write its fields directly.
 */
package app.geom;

import com.badlogic.gdx.math.Vector2;

/**
 * A straight aim line in stage coordinates, y = slope * x + intercept, followed from
 * {@code origin} in the aimed direction. LevelView builds it with slope = dy/dx of the aim
 * (Double.MAX_VALUE for straight up) and intercept = origin.y - slope * origin.x;
 * GameHelpers.bounceAtWall(ray, wallX) returns the ray bounced at the wall x = wallX (slope negated, origin on the
 * wall).
 */
public class Ray {
	/** dy/dx of the line. */
	public double slope;
	/** y where the line crosses x = 0. */
	public double intercept;
	/** The point the ray starts from. */
	public Vector2 origin;

	public Ray(double slope, double intercept) {
		this.slope = slope;
		// origin is not set here and stays null until the caller assigns it. Example: slope 2 with
		// origin (100, 300) gives intercept 300 - 2 * 100 = 100.
		this.intercept = intercept;
	}
}
