/*
 * Runs the shooter panel of the board. It keeps the move count as the text of a label and a queue
 * of upcoming element descriptions. It also holds the loaded shot element, a smaller lookahead
 * element and the current aim angle. The constructor fills the queue from the level's sequence
 * list. refillShooter turns queue entries into the shot and lookahead actors, and when the mirror
 * animation finishes it sets levelState.lost, which fire requires before launching. aimAt
 * recomputes the angle, the wall and element hits, lock-overlay hints and the aim history on every
 * pointer update. fire reads that history to settle the final angle, then launches the shot with a
 * physics impulse while the inner PointTrail draws the dotted guide.
 */
package app.level;

import app.aim.AimHistory;
import app.board.CollisionPoint;
import app.board.ElementPosition;
import app.board.ElementState;
import app.board.animation.MirrorStep;
import app.util.CoinSplitUtil;
import app.element.factory.ElementFactory;
import app.game.elements.Board;
import app.game.elements.Element;
import app.game.elements.GameContext;
import app.game.elements.MaskElement;
import app.geom.Ray;
import app.match.BoardBounds;
import app.screenui.ActorRegistry;
import app.screenui.TaskHolder;
import app.spine.SpineActor;
import app.tile.DoubleTile;
import app.tile.MapUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

import androidx.appcompat.widget.GameHelpers;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Child actors are reached through registry and cast to Group, Label, Image or SpineActor. The
 * bound layout must supply those types, or the casts throw ClassCastException.
 */
public class LevelView extends Group {
    public Board levelState;
    public GameContext context;
    /**
     * Named children such as spine, shooter, moveLabel, nextHolder and the warning images are read
     * from this only after bindAll in the constructor.
     */
    public ActorRegistry registry = new ActorRegistry(5);

    /**
     * Slope of the aim line in y = m·x + b form, the reciprocal of dx/dy in aimAt. It is
     * Double.MAX_VALUE for a straight-up aim and 0 when the aim is clamped horizontal.
     */
    public double invSlope = Double.MAX_VALUE;
    /**
     * 发射辅助线
     */
    public PointTrail trail;
    /**
     * 发射点坐标
     */
    public Vector2 launchPoint;
    public Vector2 tempVector = new Vector2();
    /**
     * 发射元素, 角度
     */
    public Element shotElement;
    /**
     * Aim angle in radians measured from vertical, positive to the right and clamped to ±π/2 by
     * aimAt. PointTrail.act reads it every frame, and fire resets it to 0 after a launch.
     */
    public double angle;
    /**
     * 待发射元素
     */
    public Element nextElement;
    /**
     * 瞄准轨迹
     */
    public AimHistory aimHistory = new AimHistory();

    /**
     * 关卡数据定义
     */
    public LevelDataDefinition levelData;
    /**
     * Queue whose head is index 0. Each map holds an "elements" type code, where "@" means pick a
     * code when polled, and optionally "helpers"/"numbers" carrying a helper counter.
     */
    public List<Map<String, String>> pendingElements;

    public LevelView(GameContext gameContext) {
        this.context = gameContext;
        this.levelState = context.board;
        this.levelData = this.levelState.levelData;

        // Each sequence string becomes its own single-entry map. A null or empty list leaves the
        // queue empty, so every poll falls through to pickElementCode.
        List<String> seqsList = levelData.getSeqsList();
        pendingElements = new ArrayList<>();
        if (seqsList != null && seqsList.size() > 0) {
            for (String p : seqsList) {
                Map<String, String> elements = MapUtil.singleEntryMap("elements", p);
                pendingElements.add(elements);
            }
        }

        // The view has to be bound and its children registered before any registry field is
        // touched below.
        UiBinder.bind(this, "emitterView");

        registry.bindAll(this);

        // 设置动画
        ((SpineActor) registry.spine).state.setTimeScale(0.3F);

        // 设置步骤数
        setMoves(levelData.getPassCondition().getMoveLimit());

        // 创建伙伴面板
        PartnerPanel partnerPanel = new PartnerPanel(this);
        // fire later reads this panel's partnerActors to decide whether powerView stays visible.
        context.partnerPanel = partnerPanel;

        context.boardView.addListener(new BoardInputListener(this));

        ((Group) registry.button).addListener(new ButtonListener(this));
        ((Image) registry.warningIcon).addListener(new ShooterClickListener(this));
    }

    /**
     * Turns the shooter back to rotation 0 over 0.2 s after the given delay, undoing the rotation
     * aimAt applies.
     */
    public void resetRotation(float delay) {
        ((Group) registry.shooter).addAction(
                Actions.delay(delay, Actions.rotateTo(0, 0.2f, Interpolation.pow2In)));
    }

    /**
     * Hands the element and callback to a new MirrorStep on the board view. refillShooter's
     * callback is what sets levelState.lost, the flag fire waits for.
     */
    public final void animateElement(Element element, final Runnable callback) {
        MirrorStep step = new MirrorStep(context.boardView);
        step.playMirror(element, callback);
    }

    /**
     * Clamps at zero, so spending 3 with 1 move left gives 0. The result is mirrored into
     * levelState.state.movesLeft.
     */
    public void spendMoves(int moves) {
        int curMoves = getMoves() - moves;
        if (curMoves < 0) {
            curMoves = 0;
        }
        setMoves(curMoves);

        levelState.state.movesLeft = getMoves();
    }

    /**
     * Returns null once no moves remain. Otherwise it takes the queue head and resolves a "@"
     * placeholder through pickElementCode, writing the chosen code back into the same map. An
     * empty queue yields a fresh single-entry map.
     */
    public Map<String, String> pollElement() {
        if (getMoves() > 0) {
            if (pendingElements.size() > 0) {
                Map<String, String> elements = pendingElements.remove(0);
                String code = elements.get("elements");
                if (code != null && code.equals("@")) {
                    code = pickElementCode();
                    elements.put("elements", code);
                }
                return elements;
            } else {
                String code = pickElementCode();
                Map<String, String> elements = MapUtil.singleEntryMap("elements", code);
                return elements;
            }
        }

        return null;
    }

    public int getMoves() {
        // Integer.parseInt throws NumberFormatException if the label ever holds non-numeric text.
        // A negative value is reported as 0.
        String text = ((Label) registry.moveLabel).getText().toString();
        int moves = Integer.parseInt(text);
        if (moves < 0) {
            moves = 0;
        }
        return moves;
    }

    /**
     * Same queue logic as pollElement but needs at least two moves, so with exactly one move left
     * no lookahead element is created.
     */
    public Map<String, String> pollLookahead() {
        if (getMoves() > 1) {
            if (pendingElements.size() > 0) {
                Map<String, String> elements = pendingElements.remove(0);
                String code = elements.get("elements");
                if (code != null && code.equals("@")) {
                    code = pickElementCode();
                    elements.put("elements", code);
                }
                return elements;
            } else {
                String code = pickElementCode();
                Map<String, String> elements = MapUtil.singleEntryMap("elements", code);
                return elements;
            }
        }

        return null;
    }

    /**
     * Converts the midpoint of centerArea to stage coordinates and returns a new vector each call.
     */
    public Vector2 getCenterOnStage() {
        Group centerArea = (Group) registry.centerArea;
        Vector2 centerScreen = new Vector2(centerArea.getWidth() / 2, centerArea.getHeight() / 2);
        centerArea.localToStageCoordinates(centerScreen);

        return centerScreen;
    }

    /**
     * 选择下一个发射的元素, 优先选择与可达空位相连的种类; 没有时返回 "@"
     */
    public final String pickElementCode() {
        BoardView view = context.boardView;

        // 可达范围内的空位
        Map<String, ElementState> allSiblings = new HashMap<>();

        /*
         * 初始化当前行附近的所有空位
         */
        int depth = 9;
        int currentRow = view.scroller.currentRow();
        int topRow = currentRow + 1;
        int minY = currentRow - depth;
        if (minY < 0) {
            minY = 0;
        }
        for (int y = minY; y <= topRow; y++) {
            for (int x = 0; x < 11; x++) {
                // Odd rows have only ten columns, so column 10 is skipped there. Each remaining
                // empty cell is keyed by "x,y".
                if ((y % 2 == 1 && x == 10)) {
                    continue;
                }
                // skip occupied
                Element element = view.gameState.getElement(x, y);
                if (element != null) {
                    continue;
                }
                ElementState cell = new ElementState(x, y, allSiblings);
                allSiblings.put(x + "," + y, cell);
            }
        }

        // Only empty cells on topRow are marked linked here, which seeds the candidate set.
        ArrayList<ElementState> areaBoundary = new ArrayList<>();
        for (int x = 0; x < 11; x++) {
            ElementState cell = allSiblings.get(x + "," + topRow);
            if (cell == null) {
                continue;
            }
            cell.linked = true;
            areaBoundary.add(cell);
        }

        CoinSplitUtil.shuffle(areaBoundary);

        ArrayList<GridPoint2> candidateLinks = new ArrayList<>();

        // A linked empty cell becomes a candidate only when scroller.elementsAt returns something
        // for its position.
        for (ElementState sibling : allSiblings.values()) {
            if (sibling == null) {
                continue;
            }
            if (!sibling.linked) {
                continue;
            }
            GridPoint2 position = new GridPoint2(sibling.posX, sibling.posY);
            List<Element> list = view.scroller.elementsAt(position);
            if (list.size() > 0) {
                candidateLinks.add(position);
            }
        }

        /*
         * 拿到候选topRow: 和area边界有链接
         */
        HashMap<ElementType, List<Element>> mergedTypes = new HashMap<>();
        // For each candidate, connected magic, collectable elements are grouped by type. A
        // DoubleTile contributes both of its halves, elementA and elementB, as separate types.
        for (GridPoint2 candidateLink : candidateLinks) {
            // 连接的元素
            HashMap<ElementType, List<Element>> typedLinks = new HashMap<>();
            List<Element> links = view.scroller.elementsAt(candidateLink);
            if (links.size() > 0) {
                for (Element element : links) {
                    if (element == null) {
                        continue;
                    }
                    if (!view.isMagicElement(element)) {
                        continue;
                    }
                    if (!view.scroller.isCollectable(element)) {
                        continue;
                    }
                    if (element instanceof DoubleTile) {
                        DoubleTile spark = (DoubleTile) element;
                        if (spark.elementA != null) {
                            view.collectConnected(typedLinks, element, spark.elementA);
                        }
                        if (spark.elementB != null) {
                            view.collectConnected(typedLinks, element, spark.elementB);
                        }
                    } else {
                        view.collectConnected(typedLinks, element, element.getType());
                    }
                }
            }

            // 取出所有的type
            if (typedLinks.size() > 0) {
                Set<ElementType> types = typedLinks.keySet();
                for (ElementType type : types) {
                    List<Element> elementList = typedLinks.get(type);
                    if (elementList == null) {
                        continue;
                    }
                    // The first group found for a type is stored as is. A later group is appended
                    // only if it shares no element with the stored list and has at least two
                    // elements. Existing [a,b] plus [b,c] is skipped as overlapping, while [d,e]
                    // is appended, giving four.
                    List<Element> existList = mergedTypes.get(type);
                    if (existList == null) {
                        mergedTypes.put(type, elementList);
                    } else {
                        boolean located = false;
                        for (Element elementA : existList) {
                            if (elementList.contains(elementA)) {
                                located = true;
                                break;
                            }
                        }
                        if (!located) {
                            for (Element elementB : elementList) {
                                if (existList.contains(elementB)) {
                                    located = true;
                                    break;
                                }
                            }
                        }
                        if (!located) {
                            // 连接数量>=2
                            if (elementList.size() >= 2) {
                                existList.addAll(elementList);
                            }
                        }
                    }
                }
            }
        }

        // 选择时排除已经在里面的种类
        HashMap<String, Integer> nearby = new HashMap<>();
        for (ElementType type : mergedTypes.keySet()) {
            if (view.gameState.elementTypes.contains(type)) {
                continue;
            }
            List<Element> elementList = mergedTypes.get(type);
            nearby.put(type.code, elementList.size());
        }

        ElementType pickType = null;
        if (nearby.size() > 0) {
            pickType = ElementFactory.randomElementType(nearby);
        } else {
            // 从当前关卡中随机一个魔法元素
            // 1. 当前关卡的存在类型
            // 2. 过滤已经在发射台里面的类型
            Array<ElementType> scene = new Array<>();
            // Fallback: collects every distinct magic type on the board, splitting DoubleTiles
            // into both halves, then drops the excluded types.
            for (Element element : view.scroller.allElements()) {
                if (element == null) {
                    continue;
                }
                if (!view.isMagicElement(element)) {
                    continue;
                }
                if (scene.contains(element.getType(), false)) {
                    continue;
                }
                if (element instanceof DoubleTile) {
                    DoubleTile spark = (DoubleTile) element;
                    if (!scene.contains(spark.elementA, false)) {
                        scene.add(spark.elementA);
                    }
                    if (!scene.contains(spark.elementB, false)) {
                        scene.add(spark.elementB);
                    }
                } else {
                    scene.add(element.getType());
                }
            }

            ElementType next = null;
            Iterator<ElementType> iterator = scene.iterator();
            while (iterator.hasNext()) {
                ElementType type = iterator.next();
                if (view.gameState.elementTypes.contains(type)) {
                    iterator.remove();
                }
            }

            // libGDX Array.random returns null for an empty array, which makes the method return
            // "@".
            next = scene.random();

            pickType = next;
        }
        return pickType != null ? pickType.code : "@";
    }

    /**
     * Every dot is marked invisible and the trail actor hidden. Because act only recomputes dot
     * visibility while the trail is visible, the dots stay hidden until aimAt shows the trail
     * again. showHint(null) clears the board hint.
     */
    public void hideTrail() {
        if (trail != null) {
            for (TrailSprite pointSprite : trail.sprites) {
                pointSprite.visible = false;
            }

            trail.setVisible(false);

            // 关闭盒子
            context.boardView.showHint(null);
        }
    }

    /**
     * Unlike spendMoves there is no clamp. The label pulses to double scale and back over 0.4 s in
     * total.
     */
    public void addMoves(int moves) {
        int curMoves = getMoves() + moves;

        setMoves(curMoves);

        // 做动画
        ((Label) registry.moveLabel).addAction(Actions.sequence(Actions.scaleTo(2, 2, 0.2f, Interpolation.exp5),
                Actions.scaleTo(1, 1, 0.2f, Interpolation.exp5)));

        levelState.state.movesLeft = getMoves();
    }


    /**
     * A null poll (no moves left) creates no new shot and leaves shotElement as it was. The new
     * shot is centred in the shooter group.
     */
    public final void refillShooter() {

        // 重新生成元素
        Map<String, String> elements = pollElement();

        if (elements != null) {
            shotElement = ElementFactory.createElement(0, 0, elements, context.boardView);
            shotElement.setPosition(((Group) registry.shooter).getWidth() / 2, ((Group) registry.shooter).getHeight() / 2,
                    Align.center);
            ((Group) registry.shooter).addActor(shotElement);
        }

        // The lookahead is filled after the shot, so it takes the next queue entry.
        refillLookahead();

        animateElement(shotElement, new Runnable() {
            @Override
            public void run() {
                // Marks the shooter as ready; fire does nothing until this flag is true and clears
                // it again on launch.
                levelState.lost = true;
            }
        });
    }

    /**
     * 元素交换
     */
    public void swapElement(ElementType toType) {
        // 1. 还原next 到队列, 2. 还原在炮台上的元素, 3. 指定位置到炮台
        returnNextToQueue();

        if (shotElement != null) {
            returnToQueue(shotElement);
            shotElement = null;
        }

        Map<String, String> holder = new HashMap<>();
        holder.put("elements", toType.code);
        pendingElements.add(0, holder);

        // 1. 增加一个步骤
        addMoves(1);

        // 2. 重新生成一个元素到shooter
        refillShooter();

        // Recolours the trail dots to match the new shot's type.
        updateTrailTexture();
    }

    /**
     * 把待发射元素放回队列
     */
    public void returnNextToQueue() {
        if (nextElement != null) {
            returnToQueue(nextElement);
            nextElement = null;
        }
    }

    /**
     * Puts the element back at the head of the queue and takes it off the stage. Its helper
     * counter is stored as "helpers"/"numbers" so the recreated element keeps its count.
     */
    private void returnToQueue(Element element) {
        Map<String, String> elements = new HashMap<>();
        elements.put("elements", element.type.code);
        if (element.helperState != null) {
            int num = element.helperState.state;
            elements.put("helpers", "h");
            elements.put("numbers", "" + num);
        }

        pendingElements.add(0, elements);
        element.remove();
    }

    /**
     * Requeues next first and then the shot, so the queue head reads [shot, next, …] and
     * refillShooter restores the same pair. The shotElement field is overwritten when the poll
     * returns an entry.
     */
    public void refreshAfterMove() {
        // 返回到队列
        returnNextToQueue();

        // 返回到队列
        if (shotElement != null) {
            returnToQueue(shotElement);
        }

        refillShooter();

        // 更新轨迹
        updateTrailTexture();

        updateWarningVisibility();

        // The spine character loops "worry" at 10 or fewer moves and "idle" above that.
        if (getMoves() <= 10) {
            ((SpineActor) registry.spine).setAnimation("worry", true);
        } else {
            ((SpineActor) registry.spine).setAnimation("idle", true);
        }
    }

    /**
     * The warning icon and its glow appear together only while 10 or fewer moves remain and the
     * level is not won.
     */
    public final void updateWarningVisibility() {
        if (getMoves() <= 10 && !levelState.won) {
            ((Image) registry.warningIcon).setVisible(true);
            ((Image) registry.warningGlow).setVisible(true);
        } else {
            ((Image) registry.warningIcon).setVisible(false);
            ((Image) registry.warningGlow).setVisible(false);
        }
    }


    /**
     * The label text is the move store that getMoves parses back.
     */
    public void setMoves(int moves) {
        String text = moves + "";
        ((Label) (registry.moveLabel)).setText(text);
    }

    public void refillLookahead() {
        Map<String, String> elements = pollLookahead();

        createLookahead(elements);
    }

    /**
     * A null map (fewer than two moves) creates nothing and leaves nextElement unchanged. The
     * lookahead is drawn at 0.8 scale inside nextHolder.
     */
    public void createLookahead(Map<String, String> elements) {
        if (elements != null) {
            nextElement =
                    ElementFactory.createElement(0, 0, elements, context.boardView);
            nextElement.setPosition(((Group) registry.nextHolder).getWidth() / 2,
                    ((Group) registry.nextHolder).getHeight() / 2, Align.center);
            ((Group) registry.nextHolder).addActor(nextElement);
            nextElement.setScale(0.8f);
        }
    }


    /**
     * Launches only when a shot is loaded and levelState.lost was set by the refill animation. It
     * also needs an aim sample to be chosen; otherwise nothing happens and the flag stays set.
     */
    public void fire() {
        if (shotElement != null) {
            if (levelState.lost) {
                AimHistory.AimSample bestAim = null;
                if (aimHistory.samples.size() > 0) {
                    // When no sampling run is active, the oldest sample is used as is.
                    if (!aimHistory.sampling) {
                        bestAim = aimHistory.samples.get(0);
                    } else {
                        // 执行取样

                        // 最后一次执行闭合
                        long exitTime = System.currentTimeMillis();
                        AimHistory.AimSample recent = aimHistory.samples.get(aimHistory.samples.size() - 1);
                        recent.endTime = exitTime;

                        for (int i = aimHistory.samples.size() - 1; i >= 0; i--) {
                            AimHistory.AimSample itemB = aimHistory.samples.get(i);
                            if (exitTime - itemB.endTime > 200) {
                                continue;
                            }

                            // 执行的时间
                            long x = (itemB.endTime - itemB.startTime);
                            if (x < 20) {
                                continue;
                            }

                            bestAim = itemB;
                            break;
                        }
                    }
                }

                if (bestAim != null) {
                    TaskHolder collision = bestAim.collision;
                    if (collision != null && collision.primary != null) {
                        CollisionPoint secondary = (CollisionPoint) collision.secondary;
                        // When the secondary hit lies on the primary hit's cell, that point is
                        // stored as secondaryEffect and the angle is replaced by the mean of the
                        // recorded angles.
                        if (secondary != null && secondary.isSamePosition((CollisionPoint) collision.primary)) {
                            // 如果为一个点位的话 , 不给hint
                            levelState.secondaryEffect = (CollisionPoint) bestAim.collision.primary;

                            // 做角度的修正
                            int count = bestAim.count;
                            // angles is a ring of 100 slots, so a count of 150 averages all 100
                            // slots, while a count of 3 averages slots 0 to 2.
                            if (bestAim.count > 100) {
                                count = 100;
                            }
                            float sum = 0;
                            for (int i = 0; i < count; i++) {
                                sum += bestAim.angles[i];
                            }
                            float avgAngle = sum / count;
                            this.angle = avgAngle;
                        }
                    }

                    // The history is cleared and the ready flag dropped before launching, so a
                    // second call cannot fire the same shot.
                    aimHistory.samples.clear();
                    aimHistory.sampling = false;
                    levelState.lost = false;

                    float xSpeed;
                    if (this.angle < 0) {
                        xSpeed = -1;
                    } else {
                        xSpeed = 1;
                    }

                    // The direction is stored as (±1, cot|angle|); for angle π/4 this is (1, 1).
                    float ySpeed = (float) (1.0f / Math.tan(Math.abs(this.angle)));
                    shotElement.lastPosition = new Vector2(xSpeed, ySpeed);

                    // Each of the four booster types consumes its matching BoosterType from the
                    // element batch.
                    if (shotElement.type == ElementType.boosterBomb) {
                        context.boardView.elementBatch.consumeBooster(BoosterType.boosterBomb);
                    } else if (shotElement.type == ElementType.boosterVertical) {
                        context.boardView.elementBatch.consumeBooster(BoosterType.boosterVertical);
                    } else if (shotElement.type == ElementType.boosterHorizontal) {
                        context.boardView.elementBatch.consumeBooster(BoosterType.boosterHorizontal);
                    } else if (shotElement.type == ElementType.boosterColor) {
                        context.boardView.elementBatch.consumeBooster(BoosterType.boosterColor);
                    }

                    spendMoves(1);

                    SoundPlayer.play("game/sound.shoot");

                    // The position is set at launchPoint before the element is added to the stage.
                    // In scene2d, addActor also detaches it from the shooter group.
                    shotElement.setPosition(launchPoint.x, launchPoint.y, Align.center);
                    getStage().addActor(shotElement);

                    // The angle is measured from vertical, so sin gives x and cos gives y, at a
                    // magnitude of 9. Angle 0 yields (0, 9), straight up.
                    double ySpeedF = Math.cos(angle) * 9;
                    double xSpeedF = Math.sin(angle) * 9;

                    final Vector2 velocity = new Vector2((float) xSpeedF, (float) ySpeedF);
                    // After 0.1 s the runnable reads the shotElement field as it is then, not as
                    // captured here.
                    shotElement.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            Element element = shotElement;
                            if (element != null && velocity != null) {
                                if (element.physicsBody == null) {
                                    // 首次发射时在元素中心创建刚体
                                    Vector2 stagePosition = element.localToStageCoordinates(
                                            element.scratch.set(element.getOriginX(), element.getOriginY()));
                                    // Stage coordinates are scaled by 0.0125, one world unit per
                                    // 80 stage units, before the body is created in the
                                    // zero-gravity world.
                                    stagePosition.scl(0.0125F);
                                    element.createBody(element.gameLevel.zeroGravityWorld, true, stagePosition, 1.0F);
                                }
                                Body body = element.physicsBody;
                                body.applyLinearImpulse(velocity, body.getWorldCenter(), true);
                                // Clearing shotElement after the impulse leaves the shooter empty
                                // until the next refill. levelState.elementTypes is emptied at the
                                // same time.
                                shotElement = null;
                                levelState.elementTypes.clear();
                            }
                        }
                    })));

                    // 更新收集的次数
                    levelState.collectCount = 0;
                    levelState.collected = levelState.collected + 1;


                    // Zeroing the angle makes the trail point straight up until the next aim.
                    angle = 0;

                    ((SpineActor) registry.spine).setTrackAnimation(0, "pop", false, false, null);
                    if (getMoves() <= 10) {
                        ((SpineActor) registry.spine).addAnimation(0, "worry", true, 0);
                    } else {
                        ((SpineActor) registry.spine).addAnimation(0, "idle", true, 0);
                    }

                    // 是否有伙伴助力
                    boolean anyPower = false;
                    PartnerPanel partnerPanel = context.partnerPanel;
                    // 检查Partner powered属性
                    Map<String, PartnerPanel.PartnerActor> partnerActors = partnerPanel.partnerActors;
                    if (partnerActors != null && partnerActors.size() != 0) {
                        Collection<PartnerPanel.PartnerActor> ex = partnerActors.values();
                        for (PartnerPanel.PartnerActor ev : ex) {
                            if (ev.powered) {
                                anyPower = true;
                                break;
                            }
                        }

                    }

                    if (!anyPower) {
                        context.powerView.setVisible(false);
                    }

                    // 更新警告显示
                    updateWarningVisibility();
                }
            }
        }
    }

    /**
     * The angle is atan(dx/dy) from the launch point. A touch at or below the launch height snaps
     * to ±π/2 with invSlope 0. With the centre at (0,0), a touch at (100,100) gives slope 1, angle
     * π/4 and invSlope 1, while a touch at (0,50) gives slope 0 and invSlope MAX_VALUE.
     */
    public void aimAt(float x, float y) {
        final Vector2 center = launchPoint;

        float slope = 0;

        // Calculate the inverse slope
        if (y <= center.y) {
            if (x >= center.x) angle = 1.5707963267948966;
            else angle = -1.5707963267948966;
            invSlope = 0;
        } else {
            slope = ((x - center.x) / (y - center.y));
            angle = Math.atan(slope);
            if (slope == 0) {
                invSlope = Double.MAX_VALUE;
            } else {
                invSlope = 1 / slope;
            }
        }

        if (angle >= 1.5707963267948966) {
            angle = 1.5707963267948966;
            invSlope = 0;
        } else if (angle <= -1.5707963267948966D) {
            angle = -1.5707963267948966;
            invSlope = 0;
        }

        BoardView view = context.boardView;
        BoardBounds bounds = view.inputController;
        // y-intercept of the aim line through the centre. With centre (360,200) and invSlope 1,
        // the intercept is 200 − 360 = −160.
        double intercept = center.x * -invSlope + center.y;

        // 沿瞄准线求碰撞点, 没有时改用离墙35的反弹线
        CollisionPoint secondaryHit;
        if (invSlope == Double.MAX_VALUE && invSlope == 0.0) {
            secondaryHit = null;
        } else {
            Ray ray = new Ray(invSlope, intercept);
            ray.origin = center;
            secondaryHit = bounds.secondaryHit(ray);
            if (secondaryHit == null && angle != 0.0) {
                secondaryHit = bounds.secondaryHit(angle > 0.0 ? GameHelpers.bounceAtWall(ray, BoardBounds.rightEdge - 35.0F)
                        : angle < 0.0 ? GameHelpers.bounceAtWall(ray, BoardBounds.leftEdge + 35.0F) : null);
            }
        }

        CollisionPoint primaryHit;
        if (invSlope == Double.MAX_VALUE && invSlope == 0.0) {
            primaryHit = null;
        } else {
            // Same ray and wall-bounce fallback as above, but queried through primaryHit.
            Ray ray = new Ray(invSlope, intercept);
            ray.origin = center;
            primaryHit = bounds.primaryHit(ray);
            if (primaryHit == null && angle != 0.0) {
                primaryHit = bounds.primaryHit(angle > 0.0 ? GameHelpers.bounceAtWall(ray, BoardBounds.rightEdge - 35.0F)
                        : angle < 0.0 ? GameHelpers.bounceAtWall(ray, BoardBounds.leftEdge + 35.0F) : null);
            }
        }

        TaskHolder holder;
        if (secondaryHit == null && primaryHit == null) {
            holder = null;
        } else {
            // Each hit is snapped to the neighbouring position of the struck element whose cell
            // centre lies closest to the hit point.
            holder = new TaskHolder(3);
            holder.primary = primaryHit;
            holder.secondary = secondaryHit;
            float minDistance = Float.MAX_VALUE;
            // 取离碰撞点最近的位置
            if (primaryHit != null) {
                List<ElementPosition> positions = bounds.boardView.scroller.positionsAround(primaryHit.element);
                if (positions.size() > 0) {
                    ElementPosition nearest = null;
                    float nearestDistance = Float.MAX_VALUE;
                    for (ElementPosition position : positions) {
                        Vector2 cellCenter = bounds.boardView.cellCenterInStage(position.posX, position.posY);
                        Vector2 point = primaryHit.point;
                        float distance = GameHelpers.distance(cellCenter.x, cellCenter.y, point.x, point.y);
                        if (distance < nearestDistance) {
                            nearest = position;
                            nearestDistance = distance;
                        }
                    }
                    primaryHit.position = nearest;
                }
            }
            if (secondaryHit != null) {
                List<ElementPosition> positions = bounds.boardView.scroller.positionsAround(secondaryHit.element);
                if (positions.size() > 0) {
                    ElementPosition nearest = null;
                    for (ElementPosition position : positions) {
                        Vector2 cellCenter = bounds.boardView.cellCenterInStage(position.posX, position.posY);
                        Vector2 point = secondaryHit.point;
                        float distance = GameHelpers.distance(cellCenter.x, cellCenter.y, point.x, point.y);
                        if (distance < minDistance) {
                            nearest = position;
                            minDistance = distance;
                        }
                    }
                    secondaryHit.position = nearest;
                }
            }
        }

        // The previous effect point decides how lock overlays change. If a new secondary cell
        // differs from it, overlays at the new cell open, matched elements outside that set close
        // and are dropped, and the newly opened ones are added. The same cell changes nothing.
        Board gameState = view.gameState;
        CollisionPoint primaryEffect = gameState.primaryEffect;
        if (primaryEffect != null && primaryEffect.position != null) {
            CollisionPoint secondary;
            if (holder != null && (secondary = (CollisionPoint) holder.secondary) != null && secondary.position != null) {
                if (!secondary.isSamePosition(primaryEffect)) {
                    // 当不在同一个位置的时候 , 就要更新
                    ElementPosition position = ((CollisionPoint) holder.secondary).position;
                    List<Element> elements = view.scroller.elementsAt(new GridPoint2(position.posX, position.posY));
                    ArrayList<Element> opened = new ArrayList<>();
                    for (Element element : elements) {
                        if (element != null) {
                            MaskElement lockOverlay = element.lockOverlay;
                            if (lockOverlay != null) {
                                lockOverlay.setOpen(true);
                                opened.add(element);
                            }
                        }
                    }
                    ArrayList<Element> closed = new ArrayList<>();
                    for (Element element : view.gameState.matched) {
                        if (!opened.contains(element)) {
                            closed.add(element);
                            MaskElement lockOverlay = element.lockOverlay;
                            if (lockOverlay != null) {
                                lockOverlay.setOpen(false);
                            }
                        }
                    }
                    view.gameState.matched.removeAll(closed);
                    for (Element element : opened) {
                        if (!view.gameState.matched.contains(element)) {
                            view.gameState.matched.add(element);
                        }
                    }
                }
            } else {
                // 全部关闭
                for (Element element : gameState.matched) {
                    MaskElement lockOverlay = element.lockOverlay;
                    if (lockOverlay != null) {
                        lockOverlay.setOpen(false);
                    }
                }
                view.gameState.matched.clear();
            }
        } else if (holder != null) {
            CollisionPoint secondary = (CollisionPoint) holder.secondary;
            if (secondary != null) {
                ElementPosition position = secondary.position;
                if (position != null) {
                    List<Element> elements = view.scroller.elementsAt(new GridPoint2(position.posX, position.posY));
                    for (Element element : elements) {
                        if (element == null) {
                            continue;
                        }
                        MaskElement lockOverlay = element.lockOverlay;
                        if (lockOverlay != null) {
                            lockOverlay.setOpen(true);
                            view.gameState.matched.add(element);
                        }
                    }
                }
            }
        }

        if (holder != null) {
            // The secondary hit, not the primary one, is what becomes gameState.primaryEffect and
            // drives both the hint box and the trail cutoff.
            view.gameState.primaryEffect = (CollisionPoint) holder.secondary;
        } else {
            view.gameState.primaryEffect = null;
        }

        view.showHint(view.gameState.primaryEffect);

        // The newest sample continues when its secondary cell equals the current one or when both
        // have no collision. A change of target closes it with the current time and starts a new
        // sample.
        if (aimHistory.samples.size() > 0) {
            boolean sameBest = false;
            AimHistory.AimSample bestNode = aimHistory.samples.get(aimHistory.samples.size() - 1);
            TaskHolder bestCollision = bestNode.collision;

            if (bestCollision != null || holder != null) {
                if (bestCollision != null) {
                    CollisionPoint bestSecondary = (CollisionPoint) bestCollision.secondary;
                    if (bestSecondary != null && holder != null) {
                        CollisionPoint secondary = (CollisionPoint) holder.secondary;
                        if (secondary != null) {
                            ElementPosition bestPosition = bestSecondary.position;
                            if (bestPosition != null) {
                                ElementPosition position = secondary.position;
                                if (position != null && bestPosition.posX == position.posX
                                        && bestPosition.posY == position.posY) {
                                    sameBest = true; // 在同一个地方
                                }
                            }
                        }
                    }
                }
            } else {
                sameBest = true; // 都没有碰撞
            }

            // 最好位置没有改变
            if (sameBest) {
                // 递增次数
                bestNode.angles[bestNode.count % 100] = angle;
                bestNode.count++;

            } else {
                // 结束上一次
                bestNode.endTime = System.currentTimeMillis();

                AimHistory.AimSample latest = aimHistory.newSample(holder, angle);
                aimHistory.samples.add(latest);
            }
        } else {
            // 就直接加入
            AimHistory.AimSample latest = aimHistory.newSample(holder, angle);
            aimHistory.samples.add(latest);
        }

        if (trail != null) {
            // The angle is converted to degrees and negated because scene2d rotation is
            // counter-clockwise positive. Aiming right at π/4 tilts the shooter by −45°.
            float rotation = -(float) (angle * MathUtils.radiansToDegrees);
            ((Group) registry.shooter).setRotation(rotation);

            trail.setVisible(true);
        }
    }

    /**
     * getTrailTexture dereferences shotElement, so the dots are only recoloured while a shot is
     * loaded.
     */
    public void updateTrailTexture() {
        PointTrail trail1 = trail;

        if (shotElement != null) {
            // 更新元素头
            String newTexture = trail1.getTrailTexture();
            for (TrailSprite item : trail1.sprites) {
                item.setRegion(UiUtil.loadRegion(newTexture));
            }
        }
    }

    /**
     * A dotted aim guide of 30 sprites placed along the aim angle. minX and maxX are the
     * trail-local x limits at which dots mirror back inward.
     */
    public class PointTrail extends Actor {
        public float time;
        public float minX = -325;
        public float maxX = 325;


        public Array<TrailSprite> sprites = new Array<>();

        public PointTrail() {
            String textureFile = getTrailTexture();
            for (int index = 0; index < 30; index++) {
                TrailSprite p = new TrailSprite(UiUtil.loadRegion(textureFile), index);
                p.setOriginCenter();
                p.setSize(26, 26);
                sprites.add(p);
            }
        }


        /**
         * Codes found in "ABCDE" get a type-specific texture, with "2" appended when
         * levelState.enabled is set. For example, "C" with enabled set gives "game/pointC2". Any
         * other code uses the plain "game/point" texture.
         */
        public final String getTrailTexture() {
            String electedElement = shotElement.type.code;

            String prefix = "game/point";
            String newTexture = "game/point";
            if ("ABCDE".contains(electedElement)) {
                if (levelState.enabled) {
                    newTexture = prefix + electedElement + "2";
                } else {
                    newTexture = prefix + electedElement;
                }
            }
            return newTexture;
        }

        @Override
        public void act(float _dt) {
            super.act(_dt);

            time = time + _dt;

            if (isVisible()) {
                for (TrailSprite pointSprite : sprites) {
                    int modulasIndex = pointSprite.index;
                    // Each dot sits index·48 units along the aim line and scrolls at 100 units per
                    // second, wrapping at 1440 (30 × 48). Dot 2 at time 0.5 s sits at 96 + 50 =
                    // 146.
                    double directionY = (modulasIndex * 48 + time * 100) % (48 * 30);

                    float x = (float) (directionY * Math.sin(angle));
                    float y = (float) (directionY * Math.cos(angle));

                    // 超出左右边界时镜像反弹
                    pointSprite.bounced = false;
                    // Mirrors a dot across the wall it overshoots: x = −400 becomes −250 and x =
                    // 400 becomes 250. The bounced flag records this for the visibility test
                    // below.
                    if (x < minX) {
                        pointSprite.bounced = true;
                        x = minX - x + minX;
                    } else if (x > maxX) {
                        pointSprite.bounced = true;
                        x = maxX - (x - maxX);
                    }

                    pointSprite.setCenter(x, y);
                }

                // 每次更新之后判断是否应该显示
                for (TrailSprite spriteA : sprites) {
                    boolean hidden = false;

                    CollisionPoint primaryEffect = levelState.primaryEffect;
                    Vector2 pointEffect = primaryEffect != null ? primaryEffect.point : null;

                    // With an effect point, a dot is hidden when it is farther from its start than
                    // the effect point is. Direct dots measure from launchPoint and bounced dots
                    // from the effect's startPoint.
                    if (pointEffect != null) {
                        // 与primaryEffect距离
                        Vector2 startPoint = spriteA.bounced ? primaryEffect.startPoint : launchPoint;

                        // 比较 effectPoint 到起点 与 sprite 到起点 的距离
                        float px = startPoint.x;
                        float py = startPoint.y;
                        float effectDistance = GameHelpers.distance(pointEffect.x, pointEffect.y, px, py);

                        // Sprite coordinates are relative to the trail, so the trail's position is
                        // added to compare them with stage-space points.
                        float one = spriteA.getX() + PointTrail.this.getX() + spriteA.getWidth() / 2;
                        float two = spriteA.getY() + PointTrail.this.getY() + spriteA.getHeight() / 2;
                        float spriteDistance = GameHelpers.distance(one, two, px, py);

                        int sign = effectDistance < spriteDistance ? 1 : -1;
                        if (sign > 0) {
                            hidden = true;
                        }
                    } else if (spriteA.getY() + PointTrail.this.getY() > Board.bottomY - spriteA.getHeight()) {
                        hidden = true;
                    } else if (spriteA.getX() + PointTrail.this.getX() > Board.rightMargin - spriteA.getWidth()) {
                        hidden = true;
                    } else if (spriteA.getX() + PointTrail.this.getX() < Board.leftMargin) {
                        hidden = true;
                    } else {
                        // 与所有元素中心的距离进行比对
                        for (GridPoint2 cell : levelState.elementsByPoint.keySet()) {
                            Element element = levelState.elementsByPoint.get(cell);
                            if (element == null) {
                                continue;
                            }
                            if (element.canMergeWith(element)) {
                                continue;
                            }

                            Vector2 center = element.localToStageCoordinates(scratch.set(element.getWidth() / 2, element.getHeight() / 2));

                            if (center.y >= 1336.3F) {
                                continue;
                            }

                            // 是否越过?
                            float one2 = PointTrail.this.getX() + spriteA.getX() + spriteA.getWidth() / 2;
                            float two2 = PointTrail.this.getY() + spriteA.getY() + spriteA.getHeight() / 2;
                            float intersectDistance = GameHelpers.distance(one2, two2, center.x, center.y);

                            // A dot within 48 units of a qualifying element centre is hidden, and
                            // the scan stops at the first such element.
                            if (intersectDistance <= 48) {
                                hidden = true;
                                break;
                            }
                        }
                    }

                    if (hidden) {
                        spriteA.visible = false;
                    } else {
                        spriteA.visible = true;
                    }
                }
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Each visible sprite is shifted by the trail's position only while it draws, then
            // restored, so act keeps working in trail-local coordinates.
            for (TrailSprite item : sprites) {
                if (!item.visible) {
                    continue;
                }
                float x = item.getX();
                float y = item.getY();

                item.setX(PointTrail.this.getX() + x);
                item.setY(PointTrail.this.getY() + y);
                item.draw(batch, parentAlpha);

                item.setX(x);
                item.setY(y);
            }
        }

        /**
         * Reused for every element's stage conversion in act, so its value holds only until the
         * next conversion.
         */
        public Vector2 scratch = new Vector2();
    }


    /**
     * One trail dot. index fixes its spacing along the line, visible is written by act and read by
     * draw, and bounced marks a dot mirrored off a side limit.
     */
    public class TrailSprite extends Sprite {
        public int index;
        public boolean visible;
        public boolean bounced;

        public TrailSprite(TextureRegion region, int index) {
            super(region);
            this.index = index;
        }
    }

}
