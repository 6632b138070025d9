/*
 * Tracks one level goal of a given type: how many are required and how many are done so far, with
 * achieved starting at zero.
 */
package app.board;

/**
 * 目标对，目标和完成数一一对应
 */
public class TargetPair {
    public int targetCount;
    public int achieved;
    public String type;

    public TargetPair(int targetIndex,String type,int count) {
        this.type = type;
        this.targetCount = count;
        achieved = 0;
    }

    @Override
    public String toString() {
        return "TargetPair{" +
                ", type='" + type + '\'' +
                ", targetCount=" + targetCount +
                '}';
    }
}
