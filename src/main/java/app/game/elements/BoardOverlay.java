/*
 * A scene2d group laid over the board, with touch disabled so that input goes to the actors below
 * it. It keeps the game's board, an element and drag start coordinates that begin at -1.
 * createPulseActor takes a MatchTile from the pool and makes it pulse forever: alpha goes to 0.7
 * over 0.5s, then back to 1 over 0.5s.
 */
package app.game.elements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import app.tile.MatchTile;

public class BoardOverlay extends Group {
    public Element element;
    public int dragStartX = -1;
    public int dragStartY = -1;
    public GameContext game;
    public Board board;

    public BoardOverlay(GameContext game) {
        this.game = game;
        this.board = game.board;
        setTouchable(Touchable.disabled);
    }

    public final Actor createPulseActor() {
        Actor actor = Pools.obtain(MatchTile.class);
        actor.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.7f, 0.5f), Actions.alpha(1, 0.5f))));
        return actor;
    }


}
