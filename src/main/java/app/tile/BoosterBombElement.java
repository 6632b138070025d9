/*
 * A board element whose behaviour is the bigBomb magic from MagicFactory. It shares the fireworks
 * sound and the stage-level explode effect with the ordinary bomb.
 */
package app.tile;

import app.element.factory.MagicFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.util.SoundPlayer;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.Vector2;

import util.EffectPlayer;

/**
 * The bomb booster's shot: where it lands it sets off a big area (bigBomb magic).
 */
public class BoosterBombElement extends Element {

    public BoosterBombElement(int column, int row, ElementType type, BoardView board) {
        super(column, row, type, board);
        // The behaviour is set at construction, so the shot carries its magic from the start.
        setBehavior(MagicFactory.createMagic(MagicType.bigBomb));
    }

    @Override
    public void playExplodeSound() {
        SoundPlayer.play("game/sound.fireworks");
    }

    @Override
    public void createEffectForType() {
        // The origin is converted to stage coordinates because the effect is added to the stage,
        // not to the element's parent.
        Vector2 p = localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
        EffectPlayer.play("game/skillBall", "explode", p.x, p.y, gameLevel.getStage());
    }
}
