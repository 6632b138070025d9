/*
 * Holds the state of one match-3 level: the grid of elements, the level definition and its pass
 * condition, phase flags, counters and many working lists that other steps fill and read. A static
 * block works out the screen layout once, when the class loads. The constructor copies the level
 * number, grid size and pass condition into a fresh LevelData with no moves left. elementsByPoint
 * is not created here, so it must be assigned before getElement or setElement is called. getAt and
 * setAt only forward to them.
 */
package app.game.elements;

import app.board.CollisionPoint;
import app.board.LevelData;
import display.ScreenSize;
import app.level2.LevelRecord;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.screens.GameScreen;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Board {
    public static final float topY;
    public static final float bottomY;
    public static final float leftMargin;
    public static final float rightMargin;

    public static final float row1Y;
    public static final float row2Y;
    public static final float row3Y;
    public static final float sideX;

    static {
        float w = ScreenSize.width;
        float h = ScreenSize.height;

        // Centres a 720-wide strip on the screen: for a width of 1080, leftMargin is 180 and
        // rightMargin is 900.
        leftMargin = w / 2f - 360;
        rightMargin = ScreenSize.width - leftMargin;

        float boardHeight = ScreenSize.DESIGN_HEIGHT;
        // The board's design height is centred vertically. For example, with a height of 1920 and
        // a design height of 1280, the gap on each side is 320, so topY is 1600 and bottomY is
        // 1550.
        topY = h - (h - boardHeight) / 2f;
        bottomY = topY - 50;

        // Each row Y sits 65 below its own fixed offset from bottomY, so all three rows move
        // together with bottomY.
        row1Y = bottomY - 65;
        row2Y = bottomY - 506.69998f - 65;
        row3Y = bottomY - 563 - 65;
        // sideX is derived from the vertical gap (h minus the design height), not from the screen
        // width.
        sideX = ((h - boardHeight) / 2f + 380);
    }

    public Map<Integer, List<GridPoint2>> pointsByType;
    public GameScreen owner;
    public LevelDataDefinition levelData;
    public int levelNumber;
    public PassCondition passCondition;

    public LevelData state;
    /**
     * GridPoint2 compares by its x and y values, so a key built fresh from the same coordinates
     * finds the stored cell. Empty cells are absent from the map.
     */
    public Map<GridPoint2, Element> elementsByPoint;
    public Element selectedElement;
    public Element hovered;
    public Element pressed;
    public Element pivotElement;
    public Element sourceElement;

    public Element targetElement;
    public ElementType targetType;

    public boolean locked;
    public boolean dropping;
    public boolean won;
    public boolean lost;
    public boolean shuffling;
    public List<ElementType> elementTypes = new ArrayList<>();
    public boolean cleared;
    public boolean enabled = true;
    public boolean paused;

    public boolean ready = false;
    public boolean finished;

    public int sizeX;
    public int sizeY;
    public List<Element> pending = new ArrayList<>();

    public int collected;
    public int turnsLeft;

    public List<Element> matched = new ArrayList<>();
    public List<Element> removed = new ArrayList<>();
    public List<Element> falling = new ArrayList<>();
    public List<Element> spawning = new ArrayList<>();
    public List<Body> bodies = new ArrayList<>();

    public int stepCount = 0;
    public int collectCount = 0;
    public int comboCount = 0;
    public int turnCount = 0;
    public LevelRecord stats = new LevelRecord();

    public List<Element> row = new ArrayList<>();
    public List<Element> column = new ArrayList<>();
    public List<Element> crossGroup = new ArrayList<>();
    public List<Element> lineGroup = new ArrayList<>();
    public List<Element> explosions = new ArrayList<>();
    public List<Element> effects = new ArrayList<>();
    public List<Element> targets = new ArrayList<>();
    public List<Element> fallen = new ArrayList<>();
    public List<Element> selection = new ArrayList<>();
    public List<Element> candidates = new ArrayList<>();
    public CollisionPoint primaryEffect;
    public CollisionPoint secondaryEffect;

    public List<Actor> actors = new ArrayList<>();
    public Element swapElement;
    public Actor hoverActor = null;

    /** True while the launcher swaps or reloads its elements; input waits for it. */
    public boolean busy;
    /** The element a shot left unmatched, kept until the refiller resolves it. */
    public Element hintElement;
    /** Items waiting for a free cell (PlaceNewItemsStep). */
    public List<Element> pendingItems = new ArrayList<>();
    /** The pending items that found no cell in the last placing. */
    public List<Element> placedItems = new ArrayList<>();
    /** Elements waiting to be activated by the refiller (LevelTask), and the ones being processed. */
    public List<Element> queued = new ArrayList<>();
    public List<Element> processing = new ArrayList<>();

    /**
     * levelData and its pass condition must be non-null, because both are dereferenced here.
     * turnsLeft and state.movesLeft start at 0, while moveLimit comes from the pass condition.
     */
    public Board(GameScreen owner, LevelDataDefinition levelData) {
        this.owner = owner;
        this.levelData = levelData;
        this.levelNumber = this.levelData.getLevel();
        this.won = false;
        this.lost = false;
        this.sizeX = this.levelData.getSizeX();
        this.sizeY = this.levelData.getSizeY();
        this.removed = new ArrayList<>();
        this.stepCount = 0;
        this.collected = 0;
        this.turnsLeft = 0;
        passCondition = this.levelData.getPassCondition();
        state = new LevelData();

        state.level = levelNumber;
        state.movesLeft = 0;
        state.moveLimit = passCondition.getMoveLimit();
        state.targetPair = passCondition.getTargetPair();
    }

    public Element getElement(int x, int y) {
        // Returns null for an empty cell or for coordinates outside the grid, since no entry
        // exists for them.
        return elementsByPoint.get(new GridPoint2(x, y));
    }

    public void setElement(int x, int y, Element e) {
        GridPoint2 key = new GridPoint2(x, y);
        // A null element is first stored and then removed, so an emptied cell ends up absent from
        // the map rather than mapped to null.
        elementsByPoint.put(key, e);
        if (e == null) {
            elementsByPoint.remove(key);
        }
    }

    /** Same as getElement. */
    public Element getAt(int x, int y) {
        return getElement(x, y);
    }

    /** Same as setElement. */
    public void setAt(int x, int y, Element e) {
        setElement(x, y, e);
    }
}
