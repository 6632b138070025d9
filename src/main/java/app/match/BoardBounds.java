/*
 * Computes where an aimed shot meets the board. The aim ray is turned into a unit direction and
 * the distance to the inset side wall is found. Then every element with a physics body is tested
 * for the nearest point where the moving shot centre comes within a given reach of the element
 * centre. primaryHit and secondaryHit run this same test with reaches 65 and 48, and hit returns
 * the element, the distance along the ray and the contact point.
 */
package app.match;

import app.board.CollisionPoint;
import app.game.elements.Board;
import app.game.elements.Element;
import app.geom.Ray;
import app.level.BoardView;

import com.badlogic.gdx.math.Vector2;

/**
 * Aim collision for the shooter (BoardView.inputController): finds the first bubble an aim ray
 * reaches before it leaves the walls. Stage coordinates; a bubble's physics body is 24 px wide
 * in radius, so the shot touches a bubble when their centres are 48 px apart.
 */
public class BoardBounds {
    /** Stage x of the board's side edges; a shot's centre bounces 35 px inside them. */
    public static float leftEdge = Board.leftMargin;
    /**
     * Both edges are static and not final, and they are read from Board's margins once, when the
     * class loads.
     */
    public static float rightEdge = Board.rightMargin;

    public BoardView boardView;

    public BoardBounds(BoardView boardView) {
        this.boardView = boardView;
    }

    /** The first bubble whose cell (65 px across) the shot's centre line reaches. */
    public CollisionPoint primaryHit(Ray ray) {
        return hit(ray, 65.0f);
    }

    /** The first bubble the shot itself touches (centres 48 px apart): where it sticks. */
    public CollisionPoint secondaryHit(Ray ray) {
        return hit(ray, 48.0f);
    }

    /**
     * The nearest element along the ray whose centre comes within reach of the ray, with the
     * shot's centre at the moment of contact; null when the ray reaches a wall first, has no
     * origin, or runs level.
     */
    public CollisionPoint hit(Ray ray, float reach) {
        // A slope of 0 is a level ray that never climbs toward the bubbles.
        if (ray == null || ray.origin == null || ray.slope == 0.0) {
            return null;
        }
        // Double.MAX_VALUE marks a straight-up ray. Otherwise a positive slope aims up-right as
        // (1, slope) and a negative one up-left as (-1, -slope), normalised; slope 1 gives about
        // (0.707, 0.707).
        Vector2 dir = ray.slope == Double.MAX_VALUE ? new Vector2(0.0f, 1.0f)
                : (ray.slope > 0.0 ? new Vector2(1.0f, (float) ray.slope) : new Vector2(-1.0f, (float) -ray.slope)).nor();
        Vector2 origin = ray.origin;
        float wallT = Float.MAX_VALUE;
        // wallT is how far along the ray the shot centre gets before it reaches the inset wall; a
        // vertical ray never does, so wallT stays at Float.MAX_VALUE.
        if (dir.x > 0.0f) {
            wallT = (rightEdge - 35.0f - origin.x) / dir.x;
        } else if (dir.x < 0.0f) {
            wallT = (leftEdge + 35.0f - origin.x) / dir.x;
        }
        CollisionPoint best = null;
        for (Element e : boardView.gameState.elementsByPoint.values()) {
            if (e == null || e.physicsBody == null) {
                continue;
            }
            Vector2 c = boardView.cellCenterInStage(e.column, e.row);
            float vx = c.x - origin.x;
            float vy = c.y - origin.y;
            // along is the projection of the element centre onto the ray, and across is its
            // perpendicular distance from the ray.
            float along = vx * dir.x + vy * dir.y;
            float across = Math.abs(vx * dir.y - vy * dir.x);
            // Elements behind the origin, or too far to the side ever to come within reach, are
            // skipped.
            if (along <= 0.0f || across >= reach) {
                continue;
            }
            // t is the distance at which the shot centre first comes within reach. With along 200,
            // across 30 and reach 48, t = 200 - sqrt(2304 - 900), about 162.5.
            float t = along - (float) Math.sqrt(reach * reach - across * across);
            // Hits past the wall (allowing 1 px of slack) or no nearer than the best so far are
            // skipped, so the nearest element wins.
            if (t < 0.0f || t > wallT + 1.0f || (best != null && t >= best.distance)) {
                continue;
            }
            if (best == null) {
                best = new CollisionPoint();
                // The origin vector itself is stored, not a copy.
                best.startPoint = origin;
            }
            best.element = e;
            best.distance = t;
            best.point = new Vector2(origin.x + dir.x * t, origin.y + dir.y * t);
        }
        return best;
    }
}
