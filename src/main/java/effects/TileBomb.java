/*
 * A TileEffectBase that differs only in its preset name, starB.
 */
package effects;

/**
 * The pop effect of an eleB bubble (particle preset "starB").
 */
public class TileBomb extends TileEffectBase {

    public TileBomb() {
        super("starB");
    }
}
