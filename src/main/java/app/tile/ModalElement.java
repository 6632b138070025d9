/*
 * Each override checks mode and either applies that mode's rule or falls back to Element.
 */
package app.tile;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * Three kinds that share one class, told apart by mode: 2 tint (a shot that sets off a big area,
 * bigBomb magic), 1 feather (pops as soon as a shot touches it, like soap), 0 beehive (set off,
 * it sends helpers at the board, ChainFlyAction).
 */
public class ModalElement extends Element {
    public final int mode;

    public ModalElement(int column, int row, ElementType type, BoardView board, int mode) {
        super(column, row, type, board);
        this.mode = mode;
        // Only mode 2 gets a magic behaviour; modes 0 and 1 keep Element's.
        if (mode == 2) {
            setBehavior(MagicFactory.createMagic(MagicType.bigBomb));
        }
    }

    @Override
    public boolean isSpecial() {
        // Only mode 1 counts as special, and only while it is uncovered, unchained, unfrozen and
        // free of a web.
        return mode == 1 && !isCovered() && chainState == null && frozenOverlay == null && webOverlay == null;
    }

    @Override
    public boolean hasSecondaryOverlay() {
        // Mode 0 reacts to neighbouring matches unless frozen or chained; the other modes use
        // Element's rule.
        return mode == 0 ? frozenOverlay == null && chainState == null : super.hasSecondaryOverlay();
    }

    @Override
    public void playExplodeSound() {
        // Mode 2 has its own explode sound; modes 0 and 1 play Element's.
        if (mode == 2) {
            SoundPlayer.play("game/sound.tint.explode");
        } else {
            super.playExplodeSound();
        }
    }

    /** A beehive queues itself once on board.effects for ChainFlyAction. */
    @Override
    public void afterMatch() {
        super.afterMatch();
        // The contains check keeps a second afterMatch from queueing the same beehive twice.
        if (mode == 0 && activated && !grid.effects.contains(this)) {
            grid.effects.add(this);
        }
    }
}
