/*
 * Narrows the dispatcher's candidate cells so that the hero's current grid cell is never offered,
 * reading the hero from the board view, which is cast to GameScreen2.
 */
package app.game;

import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

import app.booster.control.Dispatcher;
import app.level.BoardView;

public class FilteredPathFinder extends Dispatcher {
    public GameScreen2 gameScreen;
    public FilteredPathFinder(BoardView view) {
        super(view);
        // The cast requires the view to be a GameScreen2; any other BoardView throws
        // ClassCastException at construction.
        gameScreen = (GameScreen2) view;
    }

    /**
     * 在父类结果中排除主角所在的cell
     *
     * @return List<GridPoint2>：过滤后的cell集合
     */
    @Override
    public List<GridPoint2> findCandidateCells() {
        List<GridPoint2> baseCells = super.findCandidateCells();
        List<GridPoint2> result = new ArrayList<>();
        for (GridPoint2 point : baseCells) {
            // GridPoint2.equals compares x and y, so any point with the hero's coordinates is
            // dropped.
            if(!point.equals(gameScreen.hero.gridPos)){
                result.add(point);
            }
        }
        return result;
    }

}
