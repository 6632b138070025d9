/*
 * Runs when a newly placed item finishes its flight. It stops the item's actions, snaps it to the
 * cell's local position, adds it to the board, builds its static body and clears the overlay's
 * exploding flag. A baby element also has its skeleton reset and the looping idle animation played
 * on track 0.
 */
package app.board.animation;

import app.game.elements.Element;
import app.tile.BabyElement;
import app.tile.BabyView;

import com.badlogic.gdx.math.Vector2;

public class ItemResetTask implements Runnable {
    public final PlaceNewItemsStep owner;
    public final Element item;
    public final Vector2 position;

    public ItemResetTask(PlaceNewItemsStep step, Element item, Vector2 position) {
        this.owner = step;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        this.item.clearActions();
        this.item.setPosition(this.position.x, this.position.y);
        this.owner.context.board.addElement(this.item);
        this.item.createStaticBody();
        if (this.item.animatedOverlay != null) {
            this.item.animatedOverlay.exploding = false;
        }

        if (this.item instanceof BabyElement) {
            BabyView bv = (BabyView) ((BabyElement) this.item).view;
            bv.skeleton.reset();
            bv.play(0, "idle", true);
        }

    }
}
