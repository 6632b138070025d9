/*
 * One callback per bubble of a CounterTile batch. Each run adds one move to the LevelView, and the
 * entry whose index is last also runs onLast.
 */
package app.tile;

import app.level.LevelView;

/**
 * One white bubble of a CounterTile reached the launcher: it adds a move, and the last of them
 * runs the tile's refill.
 */
public class BuildEntry implements Runnable {
    public final CounterTile tile;
    public final LevelView levelView;
    public final int index;
    public final int total;
    public final Runnable onLast;

    public BuildEntry(CounterTile tile, LevelView levelView, int index, int total, Runnable onLast) {
        this.tile = tile;
        this.levelView = levelView;
        this.index = index;
        this.total = total;
        this.onLast = onLast;
    }

    @Override
    public void run() {
        levelView.addMoves(1);
        // index is zero-based: with total 3 only index 2 runs onLast, and a null onLast is
        // skipped.
        if (index == total - 1 && onLast != null) {
            onLast.run();
        }
    }
}
