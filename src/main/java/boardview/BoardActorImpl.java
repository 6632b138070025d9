/*
 * Adds one overlay group to the board, attached after init has filled it, so the overlay draws
 * above every element. Elements added afterwards are placed just below that group, keeping it on
 * top.
 */
package boardview;

import app.boss.BossLevel;
import app.game.elements.Element;
import app.view.BoardActor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * The boss level's board: the usual board with a top layer above the elements, where the boss
 * walks over the cells.
 */
public class BoardActorImpl extends BoardActor {
    public final Group topLayer = new Group();

    public BoardActorImpl(BossLevel bossLevel) {
        super(bossLevel);
        // childrenOnly lets taps on the layer's empty area pass through to the board, while the
        // layer's own children still receive them.
        topLayer.setTouchable(Touchable.childrenOnly);
    }

    /** Fills the board (init) and puts the top layer over it, covering the whole board. */
    public void build() {
        init();
        // The size is read after init, so the layer matches the board's filled size.
        topLayer.setSize(getWidth(), getHeight());
        addActor(topLayer);
    }

    /** Elements added later stay below the top layer. */
    @Override
    public void addElement(Element element) {
        // Before build runs the layer has no parent, so elements are simply appended.
        if (topLayer.hasParent()) {
            addActorBefore(topLayer, element);
        } else {
            addActor(element);
        }
    }
}
