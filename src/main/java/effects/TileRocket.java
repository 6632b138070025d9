/*
 * A TileEffectBase that differs only in its preset name, starC.
 */
package effects;

/**
 * The pop effect of an eleC bubble (particle preset "starC").
 */
public class TileRocket extends TileEffectBase {

    public TileRocket() {
        super("starC");
    }
}
