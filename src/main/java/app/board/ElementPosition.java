/*
 * Pairs an element's board grid coordinates with its on-screen coordinates, and lets instances be
 * recycled through a libGDX Pool.
 */
package app.board;

import com.badlogic.gdx.utils.Pool;

/**
 * 元素位置
 */
public class ElementPosition implements Pool.Poolable {
    /** 和棋盘对应的坐标 */
    public int posX;
    public int posY;

    /** 在界面上的实际坐标 */
    public float x;
    public float y;

    public ElementPosition(int posX, int posY, float x, float y) {
        this.posX = posX;
        this.posY = posY;
        this.x = x;
        this.y = y;
    }

    /**
     * The pool calls this when an instance is freed; zeroing grid and screen coordinates means a
     * reused object never keeps the previous cell.
     */
    @Override
    public void reset() {
        this.posX = 0;
        this.posY = 0;
        this.x = 0f;
        this.y = 0f;
    }

    @Override
    public String toString() {
        return "ElementPosition [posX=" + posX + ", posY=" + posY + ", x=" + x
                + ", y=" + y + "]";
    }
}
