/*
 * A callback that flips an IncrDecrElement between its two kinds.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

/**
 * Runs when the incr/decr turn animation (CounterStep) ends: the element drops its old kind and
 * becomes the other one (incr1 to decr1 and back).
 */
public class ElementRemover implements Runnable {
    public final IncrDecrElement element;

    public ElementRemover(IncrDecrElement element) {
        this.element = element;
    }

    @Override
    public void run() {
        // Magic and type are both flipped, so getMoves and the element's type stay in agreement.
        boolean incr = element.magic.magicType == MagicType.incr1;
        element.magic.magicType = incr ? MagicType.decr1 : MagicType.incr1;
        element.type = incr ? ElementType.decr1 : ElementType.incr1;
        // initView runs last so the new view is built from the type just set.
        element.initView();
    }
}
