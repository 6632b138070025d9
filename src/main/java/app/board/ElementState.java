/*
 * Node for a grid path search: each state knows its cell, the parent it was reached from, the cost
 * so far (gCost) and the estimated cost to the goal (hCost). All states share one map keyed "x,y",
 * so getAt can reach any neighbour from any node.
 */
package app.board;

import java.util.Map;

/**
 * 元素状态，用于寻路
 */
public class ElementState implements Comparable {
    public int posX;
    public int posY;
    //通向起点的状态
    public ElementState parent;
    // 从起点到达此网格移动量
    public int gCost;
    // 从此网格到达目标移动量
    public int hCost;

    public boolean linked;
    public Map<String,ElementState> map;

    public ElementState(int posX, int posY,Map<String,ElementState> map) {
        this.posX = posX;
        this.posY = posY;
        this.map = map;
        this.linked = false;
    }

    /**
     * 获取指定位置的符点
     */
    public ElementState getAt(int posX,int posY){
        // The key must match the one used when filling the map, e.g. cell (3,5) under "3,5"; a
        // cell that is not in the map returns null.
        return map.get(posX+","+posY);
    }

    /**
     * 越小越优先
     */
    @Override
    public int compareTo(Object o) {
        // Orders by total g+h, lower first: g=3,h=4 (7) against g=5,h=1 (6) gives 1, equal totals
        // give 0, and a null argument gives -1.
        ElementState t = (ElementState)o;
        int result = -1;
        if(t != null){
            int s1 = gCost + hCost;
            int s2 = t.gCost + t.hCost;
            if(s1 > s2){
                result = 1;
            }else if(s1 == s2){
                result = 0;
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "EleState{" +
                "posX=" + posX +
                ", posY=" + posY +
                ", linked=" + linked +
                ", H=" + hCost +
                ", G=" + gCost +
                ", parent=" + parent +
                '}';
    }
}
