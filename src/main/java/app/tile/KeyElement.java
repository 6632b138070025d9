/*
 * A key element tied to a chain number through targetType. Once activated it goes onto
 * board.candidates and, unlike other elements, keeps its actor after destroyIfActivated. dropKey
 * shows a falling copy of the key, and afterRemoved counts the key toward the score.
 */
package app.tile;

import app.game.elements.Element;
import app.level.BoardView;
import app.util.UiUtil;
import app.view.KeyView;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A key for the linked chains of one number ("unionNumbers"): when it is set off it stays on the
 * board until ExplodeStep flies it to a chain of its number (targetType), opens that door and
 * breaks every chain of the number.
 */
public class KeyElement extends Element {
    /**
     * The chain number this key opens, as given by whatever builds the key.
     */
    public int targetType;

    public KeyElement(int column, int row, ElementType type, BoardView board, int targetType) {
        super(column, row, type, board);
        this.targetType = targetType;
    }

    @Override
    public void initView() {
        view = new KeyView(this);
    }

    /** Goes off with a match next to it, unless frozen or chained. */
    @Override
    public boolean hasSecondaryOverlay() {
        return frozenOverlay == null && chainState == null;
    }

    /** Queues the key for ExplodeStep (board.candidates) once. */
    @Override
    public void afterMatch() {
        super.afterMatch();
        if (activated && !grid.candidates.contains(this)) {
            grid.candidates.add(this);
        }
    }

    /** The key keeps its actor for ExplodeStep, which removes it after its flight. */
    @Override
    public void destroyIfActivated() {
        if (activated) {
            // toFront after destroyBody2 draws the key above its neighbours for as long as it
            // stays.
            destroyBody2();
            toFront();
        }
    }

    /** A copy of the key falls off the screen from the key's cell (a broom swept it away). */
    public void dropKey() {
        // Without a stage there is nowhere to show the copy, so nothing happens.
        if (gameLevel.getStage() == null) {
            return;
        }
        Actor falling = UiUtil.createImage(UiUtil.elementRegionName(type));
        // 65 is the cell size also used by MatchTile.
        falling.setSize(65.0f, 65.0f);
        Vector2 p = gameLevel.cellOriginInStage(column, row);
        falling.setPosition(p.x, p.y);
        gameLevel.getStage().addActor(falling);
        // Falls by p.y + 100, ending 100 units below the stage's zero line, while fading over the
        // same 0.8 s; then it removes itself.
        falling.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0f, -p.y - 100.0f, 0.8f, Interpolation.pow2In),
                Actions.fadeOut(0.8f)), Actions.removeActor()));
    }

    /** Counts the swept key like a removed element (target progress). */
    public void afterRemoved() {
        countScoreBonus();
    }
}
