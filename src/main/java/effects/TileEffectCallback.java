/*
 * A completion listener for TileEffectBase actors.
 */
package effects;

import com.badlogic.gdx.utils.Pools;

/**
 * Takes a finished tile effect off the board and gives it back to its pool.
 */
public class TileEffectCallback implements Runnable {
    public final TileEffectBase effect;

    public TileEffectCallback(TileEffectBase effect) {
        this.effect = effect;
    }

    @Override
    public void run() {
        // Taken off the stage first, so the pooled actor has no parent when Pools.free resets it.
        effect.remove();
        Pools.free(effect);
    }
}
