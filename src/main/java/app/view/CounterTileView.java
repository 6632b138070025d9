/*
 * Builds the +5 tile's view on its skeleton and shows the tile's hit count twice: as a
 * "decr<count>" icon and as the number.
 */
package app.view;

import app.tile.CounterTile;

/**
 * The +5 tile (spine "element/incr5": "success" when it gives its moves, "explode" when its
 * count runs out), showing its count.
 */
public class CounterTileView extends CounterView {

    public CounterTileView(CounterTile element) {
        super(element, "element/incr5");
        setIcon("decr" + element.hitCount, false);
        setNumber(0, "" + element.hitCount, true, 0);
    }
}
