/*
 * Runs a board variant with a chick hero placed below the element grid and a cage above it. initUI
 * creates both, so it must run before scrolling, sliding or path finding touch the hero. After
 * each board slide-out the hero walks through connected empty cells to the topmost reachable one;
 * the completed move commits the new cell and sets the HUD target to that row. When autoRun is on,
 * elements below Board.row3Y are queued for clearing on each physics step, and runCallback flies
 * the hero to the cage and off screen.
 */
package app.game;

import androidx.appcompat.widget.GameHelpers;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.action.ActionFactory;
import app.action.PathMoveAction;
import app.board.CollisionPoint;
import app.board.ElementState;
import app.board.TargetPair;
import app.booster.control.Dispatcher;
import app.game.elements.Board;
import app.game.elements.Element;
import app.game.elements.GameContext;
import app.game2.CageActor;
import app.game2.ChickActor;
import app.level.BoardView;
import app.level.LevelHud;
import app.screenui.PathFinder;
import app.util.SoundPlayer;
import app.util.CoinSplitUtil;
import display.ScreenSize;

public class GameScreen2 extends BoardView {
    /**
     * gridPos is the hero's logical cell; it changes only when a path move completes, not while
     * the hero is animating.
     */
    public ChickActor hero;
    public CageActor hint;

    public GameScreen2(GameContext gameContext) {
        super(gameContext);
    }

    @Override
    public void scrollToBounds(Runnable onComplete) {
        GridPoint2 heroTarget = hero.gridPos;
        final float heroLocalY = cellOriginInStage(heroTarget.x, heroTarget.y).y;
        // safeBottom lies 233.9 units below Board.bottomY, in the same space as the hero's stage
        // y.
        float safeBottom = Board.bottomY - 168.9F - 65;
        float bottomY = scroller.getMaxHeight();
        float topY = scroller.getMinY();


        // Above row2Y the board moves down by the smaller gap. Example: topY 900, row2Y 800,
        // bottomY 300, safeBottom 250 gives distances 100 and 50, so the board moves by -50.
        if (topY > Board.row2Y) {
            if (bottomY > safeBottom) {
                // 选择移动距离较小的
                float distToTop = topY - Board.row2Y;
                float distToSafeBottom = bottomY - safeBottom;
                float dy = distToTop < distToSafeBottom ? distToTop : distToSafeBottom;
                moveBoardBy(-dy, onComplete);
            } else {
                // 无需滚动
                onComplete.run();
            }
        } else if (topY < Board.row2Y) {
            // Here the hero's stage y, not the scroller bottom, decides whether to scroll up.
            // Example: heroLocalY 200, safeBottom 250, topY 760, row2Y 800 gives distances 50 and
            // 40, so the board moves by 40.
            if (heroLocalY < safeBottom) {
                // 选择移动距离较小的
                float distToSafeBottom = safeBottom - heroLocalY;
                float distToTop = Board.row2Y - topY;
                float dy = distToSafeBottom < distToTop ? distToSafeBottom : distToTop;
                moveBoardBy(dy, onComplete);
            } else {
                // 无需滚动
                onComplete.run();
            }
        } else {
            onComplete.run();
        }
    }

    @Override
    public void initUI() {
        super.initUI();
        hint = new CageActor();
        // The cage is centred horizontally, 50 units above the board's top edge.
        hint.setPosition(board.getWidth() / 2, board.getHeight() + 50);
        board.addActor(hint);

        hero = new ChickActor();
        int lastRow = scroller.getMaxRow();
        // The hero starts in column 5, two rows past the scroller's last row, so it sits outside
        // the filled grid.
        hero.gridPos.set(5, lastRow + 2);
        board.addActor(hero);
        hero.setSize(65, 65);
        Vector2 heroPosition = cellToLocal(hero.gridPos.x, hero.gridPos.y);
        hero.setPosition(heroPosition.x, heroPosition.y);

        overlay = GameHelpers.createActor("bottomLine");
        // The line sits just under Board.row3Y and stays hidden until slideOutBoard fades it in.
        overlay.setPosition(0, Board.row3Y - overlay.getHeight());
        addActor(overlay);
        overlay.setVisible(false);

        // With no duration given, the 390-unit downward shift is applied on the board's next act
        // step.
        board.addAction(Actions.moveBy(0, -390));
    }

    @Override
    public void initDefaults() {
        refiller = new ItemPanel(this);
    }

    @Override
    public void createScroller() {
        // findPath also reads this scroller's getMaxRow, so it must exist before any path is
        // searched.
        scroller = new FilteredPathFinder(this);
    }

    @Override
    public void slideOutBoard(Runnable onFinish) {
        // The walk starts only after the base slide-out has finished, via this wrapped callback.
        super.slideOutBoard(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.addAction(Actions.sequence(Actions.alpha(0), Actions.visible(true), Actions.alpha(1,0.4f)));
                }

                // A null result means no empty cell above the hero is reachable.
                List<ElementState> path = findPath(hero.gridPos.x, hero.gridPos.y);
                if (path != null && path.size() > 0) {
                    ElementState target = path.get(path.size() - 1);
                    // 0.1 s per cell, clamped to 0.5–3 s. Example: 8 cells give 0.8 s, 3 cells
                    // give 0.5 s, 40 cells give 3 s.
                    final float duration = MathUtils.clamp(path.size() * 0.1f, 0.5f, 3);

                    ArrayList<Vector2> points = new ArrayList<>();
                    // The path begins at the hero's current actor position rather than its cell,
                    // so the move starts without a jump.
                    points.add(new Vector2(hero.getX(), hero.getY()));
                    for (ElementState elementState : path) {
                        Vector2 elementPosition = cellToLocal(elementState.posX, elementState.posY);
                        points.add(elementPosition);
                    }
                    points.add(points.get(points.size() - 1));

                    final PathMoveAction moveAction = CoinSplitUtil.obtain(PathMoveAction.class);
                    moveAction.points = points;
                    moveAction.setDuration(duration);
                    moveAction.rotate = true;
                    moveAction.startRotation = -90;
                    moveAction.setInterpolation(null);

                    // MoveCompleteRunnable commits the target cell and then runs onFinish; it
                    // fires together with a 0.1 s rotation back to upright after the path move.
                    RunnableAction completeAction = Actions.run(new MoveCompleteRunnable(GameScreen2.this,target,onFinish));
                    SequenceAction sequenceAction = Actions.sequence();
                    sequenceAction.addAction(moveAction);
                    sequenceAction.addAction(Actions.parallel(completeAction, Actions.rotateTo(0, 0.1f)));
                    hero.addAction(sequenceAction);
                    hero.playPrepare();
                } else {
                    // Without a path the slide-out flow still continues through onFinish.
                    if (onFinish != null) {
                        onFinish.run();
                    }
                }
            }


        });
    }

    @Override
    public void createPhysics() {
        super.createPhysics();
        // After the base class creates the top body, it is lowered by 4.875 physics units without
        // rotation.
        topBody.setTransform(topBody.getPosition().x, topBody.getPosition().y - 4.875F, 0);
    }

    /**
     * Off by default; while false, stepPhysics does only the base physics step.
     */
    public boolean autoRun= false;
    @Override
    public void stepPhysics(float delta) {
        super.stepPhysics(delta);
        // Runs only while nothing is dropping. Null slots are skipped, and each element is tested
        // by its centre converted to stage coordinates.
        if(!this.gameState.dropping && autoRun){
            List<Element> elements = new ArrayList<>();
            for (Element element : gameState.elementsByPoint.values()) {
                if (element == null) continue;
                Vector2 positionOfStage = element.localToStageCoordinates(new Vector2(element.getWidth() / 2, element.getHeight() / 2));
                if(positionOfStage.y< Board.row3Y){
                    elements.add(element);
                }
            }
            if (elements.size() > 0) {
                // Elements that the scroller reports as unsupported by the selected ones are
                // merged in, without duplicates.
                List<Element> detach = scroller.findUnsupportedElements(elements);
                if (detach.size() > 0) {
                    Dispatcher.mergeUnique(elements, detach);
                }
            }

            if (elements.size() > 0) {
                // The row is replaced, not appended to, and ready is set only when something was
                // selected.
                gameState.row.clear();
                gameState.row.addAll(elements);
                gameState.ready = true;
            }
        }
    }

    @Override
    public void runCallback(final Runnable onFinish) {
        Vector2 hintLocalPosition = hint.localToStageCoordinates(new Vector2());
        // The fly-to point is the cage's stage origin offset by 200 right and 40 up.
        final float hintX = hintLocalPosition.x + 200;
        final float hintY = hintLocalPosition.y + 40;

        Vector2 heroPosition = hero.localToStageCoordinates(new Vector2());
        // The position is converted to stage coordinates before the hero is moved to the stage, so
        // it keeps its place on screen.
        hero.setPosition(heroPosition.x, heroPosition.y);
        getStage().addActor(hero);

        ActionFactory test1 = CoinSplitUtil.moveTo(hintX, hintY, false, 1, Interpolation.pow2In);
        RunnableAction runnableAction1 = Actions.run(new Runnable() {
            @Override
            public void run() {
                hero.skeleton.playAnimation("success", false);
                hint.skeleton.playAnimation("success", false);
            }
        });
        RunnableAction runnableAction3 = Actions.run(new Runnable() {
            @Override
            public void run() {
                SoundPlayer.play("game/sound.path.rescue");
                addAction(Actions.delay(0.3f,Actions.run(new ExplodeSoundRunnable(GameScreen2.this))));
            }
        });
        ActionFactory test2 = CoinSplitUtil.moveTo(ScreenSize.width+100, MathUtils.random(500f, 700f), false, 2, Interpolation.pow2In);
        hero.playPrepare();
        // Order: 1 s flight to the cage, success animations on both actors, a 0.2 s pause, then
        // the rescue sound (with the explosion 0.3 s later) alongside a 1 s wait and a 2 s flight
        // past the right edge at a random height of 500–700.
        hero.addAction(Actions.sequence(test1,runnableAction1,Actions.delay(0.2F),Actions.parallel(Actions.delay(1F,test2),runnableAction3)));

        // onFinish runs after 1 s on the context root and does not wait for the hero's longer
        // sequence.
        context.root.addAction(Actions.sequence(Actions.delay(1),Actions.run(onFinish)));
    }

    @Override
    public void showHint(CollisionPoint hintPoint) {
        super.showHint(hintPoint);
        boolean transparent = false;
        if(hintPoint != null && hintPoint.position != null && hero!=null && hero.gridPos != null){
            // The hero fades to 0.3 alpha only when the hint targets its own cell, so the hint
            // stays visible; a null hint restores full opacity.
            transparent = hero.gridPos.x == hintPoint.position.posX && hero.gridPos.y == hintPoint.position.posY;
        }
        if(transparent){
            hero.skeleton.model.getColor().a=0.3f;
        }else {
            hero.skeleton.model.getColor().a=1;
        }
    }

    public List<ElementState> findPath(int startX, int startY) {
        // Empty cells become nodes keyed "x,y". The start is marked linked, the linked set is
        // expanded, and the topmost linked node becomes the target of a PathFinder search.
        Map<String, ElementState> nodeMap = new HashMap<>();
        int endX = hero.gridPos.y;
        int endY = scroller.getMaxRow();
        boolean foundStart = false;
        // One row past the larger of the two values, so the hero's row is scanned. Example: hero
        // row 12 and max row 10 give 13.
        int maxRow = endX>endY?endX+1:endY + 1;
        for (int y = 0; y <= maxRow; y++) {
            int w = 11;
            for (int x = 0; x < w; x++) {
                // Odd rows hold one cell fewer, so column 10 is skipped there.
                if (y % 2 == 1 && x == w - 1) {
                    continue;
                }
                boolean candidate = gameState.getElement(x,y) == null;
                if (candidate) {
                    ElementState elementState = new ElementState(x, y, nodeMap);
                    nodeMap.put(x + "," + y, elementState);
                }
            }
        }
        ElementState start = nodeMap.get(startX + "," + startY);
        List<ElementState> candidatePoints = new ArrayList<>();
        // If the start cell is occupied, no node is added as a seed.
        if(start!=null){
            start.linked = true;
            candidatePoints.add(start);
        }

        //补全相连的坐标位置
        CoinSplitUtil.expandLinked(candidatePoints);
        int targetX = startX;
        int targetY = startY;
        //找到所有符合条件中最顶部的坐标位置为目标位置
        for (ElementState element : nodeMap.values()) {
            if (element != null && element.linked) {
                // The strict comparison keeps only nodes above the start; among ties, the first
                // one found in HashMap order wins. Example: start (5,14) with linked nodes at rows
                // 9 and 7 gives row 7.
                if (element.posY < targetY) {
                    targetX = element.posX;
                    targetY = element.posY;
                    foundStart = true;
                }
            }
        }

        List<ElementState> path = new PathFinder(4).findPath(nodeMap, startX, startY, targetX, targetY);
        // foundStart is true only when a linked node above the start was found; otherwise null is
        // returned even if a path exists.
        if (foundStart && path.size() > 0) {
            return path;
        }
        return null;
    }

    public void resetPosition() {
        LevelHud levelHud =  context.hud;
        TargetPair targetPair = levelHud.targetPair;
        // The HUD goal becomes the hero's row index, and progress restarts at zero.
        targetPair.targetCount = hero.gridPos.y;
        targetPair.achieved =0;
        levelHud.updateTargetProgress();
    }
}
