/*
 * A TileEffectBase that differs only in its preset name, starD.
 */
package effects;

/**
 * The pop effect of an eleD bubble (particle preset "starD").
 */
public class TileSwap extends TileEffectBase {

    public TileSwap() {
        super("starD");
    }
}
