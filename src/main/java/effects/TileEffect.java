/*
 * A TileEffectBase that differs only in its preset name, starA.
 */
package effects;

/**
 * The pop effect of an eleA bubble (particle preset "starA").
 */
public class TileEffect extends TileEffectBase {

    public TileEffect() {
        super("starA");
    }
}
