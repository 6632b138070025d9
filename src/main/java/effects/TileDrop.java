/*
 * A TileEffectBase that differs only in its preset name, littleLight.
 */
package effects;

/**
 * The pop effect of every kind but the colour bubbles (particle preset "littleLight").
 */
public class TileDrop extends TileEffectBase {

    public TileDrop() {
        super("littleLight");
    }
}
