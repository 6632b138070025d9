/*
 * Runs the boss level board: it builds the board actor, installs BossAi as refiller and keeps a
 * hidden boss actor on the top layer. When the board slides out, the boss appears on a random
 * occupied cell near the top, and BossMoveTask records its cell, fills empty cells around it, then
 * spreads bad bubbles if level data defines them. moveBossTo flies the boss on with the same
 * filling step, and runCallback plays worry and fail before removing it.
 */
package app.boss;

import androidx.appcompat.widget.GameHelpers;
import app.board.CollisionPoint;
import app.element.factory.ElementFactory;
import app.game.elements.Board;
import app.game.elements.Element;
import app.game.elements.GameContext;
import app.game2.BossActor;
import app.game2.RunnableCompleteListener;
import app.game2.RunnableStartListener;
import app.game2.SpineStartListener;
import app.level.BoardView;
import app.tile.ColorElement;
import boardview.BoardActorImpl;
import app.util.CoinSplitUtil;
import app.util.SoundPlayer;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BossLevel extends BoardView {
    public BossActor bossActor;

    public BoardActorImpl board3;

    public BossLevel(GameContext context) {
        super(context);
    }

    /**
     * Collects non-null elements without a web overlay in rows startRow up to endRow exclusive,
     * grouped by row, then picks a random row and a random element in it. Each non-empty row is
     * equally likely: with one element in row 3 and eight in row 4, the lone one is picked half
     * the time. Returns null when no row has a match.
     */
    public Element pickRandomEmptyTile(int startRow, int endRow) {
        Array<Array<Element>> list = new Array<>();
        for (int r = startRow; r < endRow; r++) {
            Array<Element> rowList = new Array<>();
            // odd rows are one cell shorter
            int maxCol = 10;
            if (r % 2 == 1) {
                maxCol = 9;
            }
            // Columns run from 1 to 8 on odd rows and 1 to 9 on even rows; column 0 is never read.
            for (int c = 1; c < maxCol; c++) {
                Element element = gameState.getElement(c, r);
                if (element != null && element.webOverlay == null) {
                    rowList.add(element);
                }
            }
            if (rowList.size > 0) {
                list.add(rowList);
            }
        }
        if (list.size > 0) {
            return list.random().random();
        }
        return null;
    }

    @Override
    public void initUI() {
        super.initUI();
        this.bossActor = new BossActor();
        this.bossActor.setVisible(false);
        this.board3.topLayer.addActor(this.bossActor);
    }

    @Override
    public void initDefaults() {
        refiller = new BossAi(this);
    }

    @Override
    public void createBoard() {
        BoardActorImpl actor = new BoardActorImpl(this);
        this.board = actor;
        actor.build();
        this.board3 = actor;
        actor.setPosition(getWidth() / 2.0f - actor.getWidth() / 2.0f, Board.bottomY - this.board.getHeight());
        this.gameState.elementsByPoint = this.board.elementsByPoint;
        this.gameState.pointsByType = this.board.getPointsByType();
        addActor(this.board);
    }

    @Override
    public void slideOutBoard(Runnable runnable) {
        super.slideOutBoard(new Runnable() {
            public void run() {
                // Handed to BossMoveTask as its callback: spreads bad bubbles first when level
                // data has a bad-bubble context, then the caller's runnable; otherwise it runs the
                // runnable directly.
                final Runnable all = new Runnable() {
                    public void run() {
                        if (gameState.levelData.getBadBubbleContext() != null) {
                            spreadBadBubbles(
                                    gameState.levelData.getBadBubbleCount(),
                                    runnable
                            );
                        } else if (runnable != null) {
                            runnable.run();
                        }
                    }
                };
                // The start cell comes from rows topRow-7 up to topRow-2 exclusive, each floored
                // at 1; with top row 12 that is rows 5 to 9.
                int maxRow = scroller.getTopRow();
                int start = maxRow - 7;
                if (start < 1) {
                    start = 1;
                }
                int maxRow2 = maxRow - 2;
                if (maxRow2 < 1) {
                    maxRow2 = 1;
                }
                Array<Element> all2 = new Array<>();
                for (int r = start; r < maxRow2; r++) {
                    int maxCol = 10;
                    if (r % 2 == 1) {
                        maxCol = 9;
                    }
                    for (int c = 1; c < maxCol; c++) {
                        Element e = gameState.getElement(c, r);
                        if (e != null) {
                            all2.add(e);
                        }
                    }
                }
                Element p = all2.random();
                final GridPoint2 gridPoint2 = new GridPoint2(p.column, p.row);
                Vector2 localToStage = cellToLocal(gridPoint2.x, gridPoint2.y);
                // Uses the same 32.5 offset that moveBossTo adds, so the boss sits at the same
                // spot relative to a cell whether placed here or flown there.
                bossActor.setPosition(localToStage.x + 32.5f, localToStage.y + 32.5f);
                bossActor.setVisible(true);
                BossActor boss = bossActor;
                BossMoveTask moveTask = new BossMoveTask(BossLevel.this, gridPoint2, all);
                com.esotericsoftware.spine.AnimationState.TrackEntry enterEntry = boss.skeleton.setAnimation("enter", false);
                com.esotericsoftware.spine.AnimationState.TrackEntry idleEntry = boss.skeleton.addAnimation(0, "idle", true, 0.0f);
                enterEntry.setListener(new SpineStartListener(boss));
                // The move task is not run here; it is given to the listener on the queued looping
                // idle entry, while enter gets its own start listener.
                idleEntry.setListener(new RunnableStartListener(boss, moveTask));
            }
        });
    }

    @Override
    public void runCallback(final Runnable runnable) {
        BossActor boss = bossActor;
        // nothing to do when the fail animation ends
        Runnable onFail = new Runnable() {
            public void run() {
            }
        };
        // worry plays once on track 0, then fail is queued after it; the listener on fail runs an
        // empty runnable.
        boss.skeleton.setAnimation(0, "worry", false);
        boss.skeleton.addAnimation(0, "fail", false, 0.0f).setListener(new RunnableCompleteListener(boss, onFail));
        // The caller's runnable waits a fixed 3 seconds, not for fail to end, and runs right after
        // the boss actor is removed from its parent.
        addAction(Actions.delay(3.0f, Actions.run(new Runnable() {
            public void run() {
                bossActor.remove();
                if (runnable != null) {
                    runnable.run();
                }
            }
        })));
    }

    @Override
    public void showHint(CollisionPoint collisionPoint) {
        super.showHint(collisionPoint);
    }

    public void spreadBadBubbles(int cnt, final Runnable runnable) {
        bossActor.playDoBad();
        int r2 = this.scroller.getTopRow();
        // Candidates come from rows topRow-9, floored at 0, up to topRow exclusive, and only
        // ColorElement cells count; with top row 12 that is rows 3 to 11.
        int start = r2 - 9;
        if (start < 0) {
            start = 0;
        }
        ArrayList<Element> elementList = new ArrayList<>();
        for (int r = start; r < r2; r++) {
            int maxCol = 10;
            if (r % 2 == 1) {
                maxCol = 9;
            }
            for (int c = 1; c < maxCol; c++) {
                Element element = this.gameState.getElement(c, r);
                if (element != null && (element instanceof ColorElement)) {
                    elementList.add(element);
                }
            }
        }
        // Shuffling and then keeping the first cnt picks cnt distinct random cells: with 14
        // candidates and cnt 5, five are replaced; with 3 candidates, all 3 are.
        Collections.shuffle(elementList);
        List<Element> elementList2 = elementList;
        if (elementList2.size() >= cnt) {
            elementList2 = elementList2.subList(0, cnt);
        }
        // With no candidates, or cnt of 0, the runnable runs at once and the 1.5 second wait below
        // is skipped.
        if (elementList2 == null || elementList2.size() <= 0) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        for (int i = 0; i < elementList2.size(); i++) {
            final Element element2 = elementList2.get(i);
            Map<String, String> badBubbleContext = this.gameState.levelData.getBadBubbleContext();
            final Element replacement = ElementFactory.createElement(element2.column, element2.row, badBubbleContext, this);
            replacement.column = element2.column;
            replacement.row = element2.row;
            // the bad bubble starts at the boss and falls onto the replaced cell
            Vector2 localToStage = this.bossActor.localToStageCoordinates(new Vector2());
            // While it falls, the bubble belongs to the stage, not the board, so its start and
            // target are stage coordinates; local keeps the board-local cell position for after
            // landing.
            replacement.setPosition(localToStage.x - 32.5f, localToStage.y - 32.5f);
            getStage().addActor(replacement);
            Vector2 pos = cellOriginInStage(replacement.column, replacement.row);
            final Vector2 local = cellToLocal(replacement.column, replacement.row);
            // Waits 0.2 s, then falls to the cell over a travelTime clamped between 0.4 and 0.8 s,
            // e.g. 0.3 becomes 0.4.
            replacement.addAction(
                    Actions.sequence(
                            Actions.delay(0.2f),
                            CoinSplitUtil.createFallAction(pos.x, pos.y, 300.0f, MathUtils.clamp(GameHelpers.travelTime(replacement.getX(), (float) replacement.row, pos.x, pos.y, 1500.0f), 0.4f, 0.8f), null),
                            Actions.run(new Runnable() {
                                public void run() {
                                    // On landing the bubble moves into board-local coordinates,
                                    // joins the board, takes the old element's slot in gameState
                                    // and gets a static body; only then are the old element and
                                    // its body removed.
                                    replacement.remove();
                                    replacement.setPosition(local.x, local.y);
                                    board.addElement(replacement);
                                    gameState.setElement(replacement.column, replacement.row, replacement);
                                    replacement.createStaticBody();
                                    element2.remove();
                                    element2.destroyBody2();
                                }
                            })
                    )
            );
        }
        // The callback waits a fixed 1.5 s; each fall's 0.2 s delay plus its clamped time is at
        // most 1.0 s.
        addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
            public void run() {
                if (runnable != null) {
                    runnable.run();
                }
            }
        })));
    }

    public void spawnElements(GridPoint2 target) {
        // With more than two element types, the list is shuffled and two are kept, e.g. four types
        // become two random ones; one or two types are all kept.
        ArrayList<String> keys = new ArrayList<>(this.gameState.levelData.getElementChance().keySet());
        List<String> keys2 = keys;
        if (keys.size() > 2) {
            Collections.shuffle(keys);
            keys2 = keys.subList(0, 2);
        }
        HashMap<String, Integer> types = new HashMap<>();
        for (String v : keys2) {
            types.put(v, 50);
        }
        List<GridPoint2> dots = this.scroller.getNeighborPoints(target);
        dots.add(target);
        for (GridPoint2 dot : dots) {
            if (this.gameState.getElement(dot.x, dot.y) == null) {
                HashMap<String, String> context = new HashMap<>();
                context.put("elements", ElementFactory.randomElementType(types).code);
                Element element = ElementFactory.createElement(dot.x, dot.y, context, this);
                this.board.addElement(element);
                element.createStaticBody();
                this.gameState.setElement(dot.x, dot.y, element);
            }
        }
    }

    public void moveBossTo(final GridPoint2 target, final Runnable callback) {
        Vector2 local = cellToLocal(target.x, target.y);
        SoundPlayer.play("game/sound.boss.jump");
        this.bossActor.skeleton.setAnimation("fly", true);
        // Waits 0.5 s, then flies 1 s with swing easing to the cell plus the same 32.5 offset used
        // when the boss first appears.
        this.bossActor.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo(local.x + 32.5f, local.y + 32.5f, 1.0f, Interpolation.swing), Actions.run(new Runnable() {
            public void run() {
                bossActor.skeleton.setAnimation("idle", true);
                // gridPos changes only on arrival, so until then BossAi's range checks still use
                // the old cell; spawnElements then fills around the new cell before the callback
                // runs.
                bossActor.gridPos.set(target.x, target.y);
                spawnElements(target);
                if (callback != null) {
                    callback.run();
                }
            }
        })));
    }

}
