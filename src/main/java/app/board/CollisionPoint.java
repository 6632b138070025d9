/*
 * Holds one hit found along a line cast from startPoint: the element struck, the hit point, its
 * distance from the start and the element's board cell.
 */
package app.board;

import app.game.elements.Element;

import com.badlogic.gdx.math.Vector2;

/**
 * 碰撞点
 */
public class CollisionPoint {
    //碰撞元素
    public Element element;
    //碰撞点位置
    public Vector2 point;
    //该碰撞点到起始点距离
    public float distance;
    public ElementPosition position;
    //线发起的位置.
    public Vector2 startPoint;

    /**
     * True only when both hits have a position with the same posX and posY; screen x and y are
     * ignored, and a null argument or null position gives false.
     */
    public boolean isSamePosition(CollisionPoint p) {
        return position != null
                && p != null
                && p.position != null
                && position.posX == p.position.posX
                && position.posY == p.position.posY;
    }

    @Override
    public String toString() {
        return "CollisionPoint{" +
                "element=" + element +
                ", point=" + point +
                ", distance=" + distance +
                '}';
    }
}
