/*
 * An element with its own spine view, the barrier explode sound, and the frozen/chain rule for
 * reacting to neighbouring matches.
 */
package app.tile;

import app.anim.JarSpineView;
import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;

import cn.lorrolix.match3.core.enums.ElementType;

/**
 * A jar: each turn it throws at the nearest elements below it (LinkHighlightAction). It breaks
 * when a match or an explosion reaches it.
 */
public class JarElement extends Element {

    public JarElement(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
    }

    @Override
    public void initView() {
        view = new JarSpineView(this);
    }

    @Override
    public boolean hasSecondaryOverlay() {
        // Reacts to a neighbouring match only while neither frozen nor chained.
        return frozenOverlay == null && chainState == null;
    }

    @Override
    public void playExplodeSound() {
        SoundPlayer.play("game/sound.barrier.explode");
    }
}
