/*
 * Runs as the last action of an element's move sequence and clears the moving flag on its large
 * overlay, if the element has one.
 */
package app.board.animation;

import app.game.elements.Element;
import app.game.elements.WingState;

public class ClearFlagTask implements Runnable {
    public final Element item;

    public ClearFlagTask(MoveItemsStep step, Element item) {
        this.item = item;
    }

    @Override
    public void run() {
        WingState ofls = this.item.largeOverlay;
        if (ofls != null) {
            ofls.moving = false;
        }
    }
}
