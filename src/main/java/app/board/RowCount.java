/*
 * Plain holder for a run of matching elements: the row where it starts and how many match.
 */
package app.board;

/**
 * 有相同元素的一行的个数
 */
public class RowCount {
    /**
     * 开始的行数
     */
    public int rows;
    /**
     * 相同个数
     */
    public int count;

    @Override
    public String toString() {
        return "RowCount{" +
                "rows=" + rows +
                ", count=" + count +
                '}';
    }
}
