/*
 * A TileEffectBase that differs only in its preset name, starE.
 */
package effects;

/**
 * The pop effect of an eleE bubble (particle preset "starE").
 */
public class TileTarget extends TileEffectBase {

    public TileTarget() {
        super("starE");
    }
}
