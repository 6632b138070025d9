/*
 * Opens the chain layer that a key chain belongs to. If the origin element's chain state is a key,
 * each element listed for that layer in board.pointsByType that still has a chain state has it
 * exploded. ExplodeStep schedules this one second after a key reaches its target.
 */
package app.board.animation;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Objects;

import app.game.elements.CoveringElement;
import app.game.elements.Element;

public class ExplodeChainRunnable implements Runnable {
    public final ExplodeStep step;
    public final Element origin;

    /**
     * 构造器：接收调用者（ExplodeStep实例）和目标元素（Element实例）
     * @param step 调用者BaseAction的子类实例（通常是ExplodeStep）
     * @param origin 要处理的目标元素
     */
    public ExplodeChainRunnable(ExplodeStep step, Element origin) {
        this.step = step;
        this.origin = origin;
    }

    /**
     * 开启与目标同层的所有锁链
     */
    @Override
    public void run() {
        BaseAction step = this.step;
        Element origin = this.origin;
        // A null step throws NullPointerException; a null origin, a non-key chain or an empty
        // layer simply does nothing.
        Objects.requireNonNull(step);
        if(origin == null) return;
        CoveringElement chainState = origin.chainState;
        if(chainState == null || !chainState.isKey) return;

        var points = step.board.pointsByType.get(chainState.layer);
        if(points == null || points.size() <= 0) return;

        for (GridPoint2 point : points) {
            Element other = step.board.getElement(point.x, point.y);
            if (other != null && other.chainState != null) {

                other.chainState.explode();
            }
        }
    }
}
