/*
 * Appends a new GridPoint2 at (i, j) to the raw list p.
 */
package match3.magic;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;

public final class GridPointHelper {
    public static void addPoint(int i, int j, ArrayList p) {
        p.add(new GridPoint2(i, j));
    }
}
