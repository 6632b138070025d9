/*
 * Holds the board's element actors and the map from cell to element. init sizes the group from the
 * level's row count and fills both the map and the group from the level's cell specs.
 * getPointsByType groups the key cells of that map by chain layer. The map is public so the Board
 * model can hold the same instance; no code here removes entries from it.
 */
package app.view;

import app.element.factory.ElementFactory;
import app.game.elements.Board;
import app.game.elements.Element;
import app.level.BoardView;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The group that holds the board's elements, in board coordinates: 720 wide and one 56.3 px row
 * pitch per row plus a 65 px cell tall, row 0 at the top (Element.computeGridPosition).
 * BoardView moves it to scroll the board; the Board model shares its element map.
 */
public class BoardActor extends Group {
    public BoardView boardView;
    /** The elements by cell, shared with Board.elementsByPoint. */
    public Map<GridPoint2, Element> elementsByPoint = new HashMap<>();

    public BoardActor(BoardView boardView) {
        this.boardView = boardView;
    }

    /**
     * Sizes the board for the level's rows and creates the starting elements from the level's
     * cells (LevelDataDefinition.getCells); a cell whose spec yields no element stays empty.
     */
    public void init() {
        Board board = boardView.gameState;
        // One row pitch for each row after the first, plus one cell. E.g. 9 rows give 8*56.3 + 65
        // = 515.4; the width stays 720 whatever sizeY is.
        setSize(720.0f, (board.sizeY - 1) * 56.3f + 65.0f);
        for (Map.Entry<GridPoint2, Map<String, String>> cell : board.levelData.getCells().entrySet()) {
            GridPoint2 p = cell.getKey();
            Element element = ElementFactory.createElement(p.x, p.y, cell.getValue(), boardView);
            if (element != null) {
                // Keyed by a new point, so the level data's own key objects are not shared with
                // the map.
                elementsByPoint.put(new GridPoint2(p.x, p.y), element);
                addElement(element);
            }
        }
    }

    /** Adds an element actor to the board; its position is already in board coordinates. */
    public void addElement(Element element) {
        addActor(element);
    }

    /**
     * The cells of the linked (key) chains by chain number: the doors a KeyElement with that
     * targetType opens, and the chains Element.triggerLinked sets off together.
     */
    public Map<Integer, List<GridPoint2>> getPointsByType() {
        Map<Integer, List<GridPoint2>> points = new HashMap<>();
        for (Map.Entry<GridPoint2, Element> cell : elementsByPoint.entrySet()) {
            Element element = cell.getValue();
            // Null values, elements without a chainState and chain members that are not keys are
            // skipped.
            if (element != null && element.chainState != null && element.chainState.isKey) {
                // Grouped by chainState.layer; within a list the order of cells follows HashMap
                // iteration and is not fixed.
                points.computeIfAbsent(element.chainState.layer, k -> new ArrayList<>()).add(cell.getKey());
            }
        }
        // Rebuilt on each call, so elements removed from the map since the last call are left out.
        return points;
    }
}
