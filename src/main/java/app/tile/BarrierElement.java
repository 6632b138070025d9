/*
 * An element that keeps Element's defaults except for its explode sound and its rule for reacting
 * to a nearby match.
 */
package app.tile;

import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;

import cn.lorrolix.match3.core.enums.ElementType;

/**
 * A barrier: it never matches and breaks when a match or an explosion reaches it.
 */
public class BarrierElement extends Element {

    public BarrierElement(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
    }

    @Override
    public boolean hasSecondaryOverlay() {
        // True only while neither a frozen overlay nor a chain holds it.
        return frozenOverlay == null && chainState == null;
    }

    @Override
    public void playExplodeSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }
}
