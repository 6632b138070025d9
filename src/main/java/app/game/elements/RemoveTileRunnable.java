/*
 * A Runnable that drops an element's physics body reference, then detaches the element actor from
 * its parent.
 */
package app.game.elements;

/**
 * Takes a special element that a shot popped off the board (TaskHolder.beginContact). Its body
 * was already queued for destruction on the board (Board.bodies), so the element lets go of it.
 */
public class RemoveTileRunnable implements Runnable {
    public final Element element;

    public RemoveTileRunnable(Element element) {
        this.element = element;
    }

    @Override
    public void run() {
        element.physicsBody = null;
        element.remove();
    }
}
