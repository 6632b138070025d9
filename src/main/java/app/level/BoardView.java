/*
 * Hosts the match-3 board as a scene2d Group and ties the board actor, two Box2D worlds and a set
 * of controllers to one shared Board state taken from the GameContext. The constructor builds the
 * parts in a fixed order, and each act() frame runs actor actions before stepping physics.
 * handleResult turns the remaining moves and goal state into an outcome and then opens a dialog,
 * records stats and changes screen, or hands off to the judge controller. Scrolling moves the
 * board actor and then shifts every physics body by the same amount. The coordinate helpers map
 * grid cells onto a staggered layout with rows flipped top to bottom.
 */
package app.level;

import app.dialog.NeedMoreBubbleDialog;

import app.board.CollisionPoint;
import app.board.ElementPosition;
import app.board.LevelData;

import app.AdManager;
import app.DailyChallenge;
import app.SocialSync;
import app.UserStore;

import app.booster.control.BoosterController;
import app.booster.control.Dispatcher;
import app.booster.control.LevelScore;

import app.game.elements.ContinueButton;
import app.game.elements.Element;
import app.game.elements.GameContext;
import app.game.elements.KeyFormatter;
import app.game.elements.QuitButton;
import app.game.elements.RestartButton;
import app.game.elements.SafeRunnable;
import app.game.elements.ShopButton;
import app.game.elements.Board;
import app.game.elements.BoardOverlay;

import app.match.BoardBounds;
import app.match.BoardContactFilter;
import app.match.BoardContactListener;
import app.match.BoardHolder;
import app.match.BoardStepRunner;
import app.match.ElementMatchHandler;
import app.match.JudgeController;
import app.match.PhysicsController;
import app.match.SaveGameCallback;

import app.element.factory.ElementFactory;
import app.element.factory.MagicFactory;

import app.tile.BabyElement;
import app.tile.ColorElement;
import app.tile.DoubleTile;

import androidx.appcompat.widget.GameHelpers;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.JudgeResult;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.screens.DailyChallengeScreen;
import cn.lorrolix.screens.SuccessScreen;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.LorroLix;

import display.ScreenSize;
import login.LoginServiceImpl;
import app.user.GameUser;
import app.rest.AppState;
import v4.Logger;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiUtil;
import app.effect.FlashElement;
import magic.Magic;
import app.view.BoardActor;
import app.physics.WallContactListener;
import app.control.BlockController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BoardView extends Group {
    public GameContext context;
    /**
     * Same object as context.board, so state changes made here are seen by everything else that
     * holds the context.
     */
    public Board gameState;
    public ElementMatchHandler boardController;
    public PhysicsController physicsController;
    public BoosterController elementBatch;
    public BlockController blockController;
    public JudgeController judgeController;
    public BoardStepRunner refiller;
    public BoardBounds inputController;
    public Dispatcher scroller;
    /**
     * zeroGravityWorld holds the side walls, top line and ground with no gravity; gravityWorld
     * pulls down at 30 m/s² inside a screen-sized frame. Both are filled in by createPhysics.
     */
    public World zeroGravityWorld,gravityWorld;
    /**
     * The "top" edge of the zero-gravity world; moveBoard shifts it so it stays level with the
     * scrolled board.
     */
    public Body topBody;
    public Actor overlay,topLine;
    /**
     * Built lazily on the first showHint call and added to the stage, not to this group.
     */
    public BoardOverlay highlight;
    public BoardActor board;

    /**
     * Creates the step runner; BossLevel overrides this with its own. Runs before the controllers
     * and the board are built.
     */
    public void initDefaults() {
        refiller = new BoardStepRunner(this);
    }

    /**
     * Order matters: scroller and refiller must exist before the controllers are built, initUI
     * must run before createPhysics, and createBoard inside initUI shares the board's element map
     * with gameState.
     */
    public BoardView(GameContext context) {
        ShapeRenderer shapeRenderer = new ShapeRenderer();
        this.context = context;
        gameState = context.board;
        createScroller();
        initDefaults();
        boardController = new ElementMatchHandler(this);
        physicsController = new PhysicsController(this);
        elementBatch = new BoosterController(this);
        // Typed as BlockController but built as a BoardHolder; the success branch of handleResult
        // casts it back to BoardHolder.
        blockController = new BoardHolder(this);
        judgeController = new JudgeController(this);
        inputController = new BoardBounds(this);
        // Builds the board actor and top line. This has to come before createPhysics, whose wall
        // height reads the board size through the physics controller.
        initUI();
        createPhysics();
        setName("containerView");
    }

    /**
     * Returns false only for goOn, meaning play continues, and true for every other outcome once
     * its side effects have started.
     */
    public boolean handleResult(){
        LevelData state = gameState.state;
        // The outcome depends on two things: whether any moves remain, and whether the level
        // state's goal is reached (GameHelpers.isGoalReached).
        JudgeResult result = state.movesLeft>0? (GameHelpers.isGoalReached(state) ? JudgeResult.reward : JudgeResult.goOn)
                : (GameHelpers.isGoalReached(state) ? JudgeResult.success:JudgeResult.fail);
        if(result == JudgeResult.goOn){
            return false;
        }

        if(result == JudgeResult.fail){
            //结束关卡
            BoardView game = this;
            game.gameState.won = true;
            game.gameState.lost = false;
            GameContext context = game.context;
            context.hud.setVisible(false);
            // The dialog is built before its callbacks are set, then added to the dialog layer and
            // centred in it.
            NeedMoreBubbleDialog more = new NeedMoreBubbleDialog(context);
            more.build();
            ContinueButton one = new ContinueButton(context);
            RestartButton two = new RestartButton(context);
            QuitButton three = new QuitButton(context);
            ShopButton four = new ShopButton(context);
            more.onSuccessCallback=two;
            more.onBuy400Callback=three;
            more.onBuy700Callback=four;
            more.onClose=one;
            context.dialogLayer.addActor(more);
            UiUtil.centerIn(more, context.dialogLayer);
        }else if(result == JudgeResult.success){
            BoardView game = this;
            game.gameState.won = true;
            game.gameState.lost = false;
            // When the flag is false, judgeController.onLevelEnd handles the finish instead of the
            // inline bookkeeping below.
            if(!game.gameState.locked){
                game.judgeController.onLevelEnd();
            }else{
                GameContext context = game.context;
                GameUser statsUser = UserStore.getInstance().readUserState();
                int successTimes = statsUser.user.getSuccTimes();
                int totalTimes = statsUser.user.getTotalTimes();
                // Success and total counters go up and are saved before the daily-challenge check,
                // so a challenge win counts as well.
                statsUser.user.setSuccTimes(successTimes+1);
                statsUser.user.setTotalTimes(totalTimes+1);
                UserStore.getInstance().saveUser(statsUser);
                if(context.board.levelData.isDailyChallenge()){
                    AdManager.showInterstitialAd();
                    DailyChallenge dailyChallenge = DailyChallenge.getInstance();
                    int finishedCount = dailyChallenge.getFinishedCount() + 1;
                    // The finished count is capped at 5. For example, a stored 4 becomes 5, and a
                    // stored 5 becomes 6 and is clamped back to 5.
                    if(finishedCount >= 5){
                        finishedCount = 5;
                    }
                    PrefsUtil.putInteger(dailyChallenge.prefs, "dailyChallengeFinishedCount", finishedCount, true);

                    //用户进入下一关卡时，设置当前关卡值
                    GameUser challengeUser = UserStore.getInstance().readUserState();
                    int challengeLevel = challengeUser.user.getChallengeLevel();
                    challengeUser.user.setChallengeLevel(challengeLevel+1);
                    UserStore.getInstance().saveUser(challengeUser);
                    SocialSync.submitUserStats();

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("autoMoveToNextChallenge", true);
                    //进入下一关之前返回每日挑战界面
                    context.game.goScreen(DailyChallengeScreen.class, params);
                    // A daily challenge returns here, so none of the star, coin, score or sync
                    // work below runs for it.
                    return true;
                }
                if(LorroLix.analysisSevice!=null){
                    LorroLix.analysisSevice.onLevelPassed(""+context.board.levelNumber);

                    //自定义GA日志
                    if(!context.board.shuffling && (context.board.levelNumber<=150 || context.board.levelNumber%10==0)){
                        LorroLix.analysisSevice.logEvent("level_"+context.board.levelNumber);
                    }
                }
                SoundPlayer.play("game/sound.game.success");
                BlockController blockController = context.boardView.blockController;
                LevelData levelDataState = context.board.state;
                BoardHolder controller = (BoardHolder) blockController;
                int finalScore = levelDataState.score;
                int star = 0;
                int coins=0,savingGoins=0,stars=0;
                Board board = controller.board;
                int[] starScore = board.levelData.getStarScores();
                // Only indexes 1 and 2 of the star thresholds are read, so a finished level earns
                // at least one star. With thresholds {_, 1000, 2000}, a score of 1500 gives 2
                // stars and 2000 gives 3.
                if (finalScore >= starScore[2]) {
                    star = 3;
                }else if (finalScore >= starScore[1]) {
                    star = 2;
                }else{
                    star = 1;
                }
                //计算奖励的金币
                int coinsEarn = 0;
                int currentLevel = controller.board.levelNumber;
                // Coins are paid only when the level is beyond the stored pass level, meaning a
                // first clear. MathUtils.random(0,3) is inclusive, so the payout is 25 to 28.
                if(currentLevel > UserStore.getInstance().readUserState().user.getPassLevel()){
                    //新关卡通过，奖励25到28个金币
                    coinsEarn = 25+MathUtils.random(0,3);
                }
                coins = coinsEarn;

                //奖励存钱罐金币
                int starEarn = 0;
                int levelNumber = controller.board.levelNumber;
                GameUser mGameUser = UserStore.getInstance().readUserState();
                // The 500 saving coins need both a first clear and a level number of at least 15.
                if(levelNumber>=15 && levelNumber>mGameUser.user.getPassLevel()){
                    starEarn=500;
                }
                savingGoins = starEarn;

                //奖励星星
                int earnStars = 0;
                int gameLevel = controller.board.levelNumber;
                LevelScore recordScore = UserStore.getInstance().getLevelData(gameLevel);
                int passLevel = UserStore.getInstance().getPassLevel();
                // On a replay only the improvement counts: a record of 1 star and a new result of
                // 3 earns 2. A repeat with no more stars earns 0.
                if(recordScore!=null){
                    //之前通过过关卡
                    if(star>recordScore.stars){
                        //新获取的星星增加当前总星星
                        earnStars = star-recordScore.stars;
                    }
                }else if(passLevel<gameLevel){
                    //新关卡通过，设置一些星星奖励
                    if (star == 1) {
                        earnStars = 1;
                    }else if (star == 2) {
                        earnStars = 2;
                    }else if (star == 3) {
                        earnStars = 3;
                    }
                }
                stars= earnStars;

                // These results are stored on the level state so the success screen can read them.
                levelDataState.coins = coinsEarn;
                levelDataState.earnedStars = earnStars;
                levelDataState.savingCoins = starEarn;
                levelDataState.stars = star;

                int passLevel0 = levelDataState.level;
                int starQty = star;
                GameUser gameUser = UserStore.getInstance().readUserState();
                // A first clear adds the whole score. A replay adds only the gain over the
                // recorded score: a record of 800 and a new score of 1000 adds 200 and marks the
                // result as changed. A replay that doesn't beat the record adds nothing and syncs
                // nothing.
                boolean gamePassed = passLevel0>gameUser.user.getPassLevel();
                if(gamePassed){
                    gameUser.user.setPassLevel(passLevel0);
                    gameUser.user.setScore(gameUser.user.getScore() + finalScore);
                }else{
                    LevelScore levelScore = UserStore.getInstance().getLevelData(controller.board.levelNumber);
                    if(levelScore!=null && finalScore>levelScore.score){
                        gameUser.user.setScore(gameUser.user.getScore()+(finalScore-levelScore.score));
                        gamePassed = true;
                    }else{
                        gamePassed = false;
                    }
                }
                UserStore userStore = UserStore.getInstance();
                // Writes the per-level record, keyed by the level number as a string, with the
                // final score and star count joined by "|".
                PrefsUtil.putString(userStore.data, String.valueOf(passLevel0), KeyFormatter.format(finalScore, "|", starQty), true);
                // The change counter is bumped before the save, so the stored user carries the new
                // count.
                gameUser.changeCount++;
                UserStore.getInstance().saveUser(gameUser);
                if(LorroLix.loginService!=null
                        && ((LoginServiceImpl) LorroLix.loginService).isLoggedIn()){
                    // The remote update is sent only for a logged-in user whose pass level or
                    // score changed. Coins, saving coins and stars are sent as the stored totals
                    // plus this level's earnings.
                    if(gamePassed){
                        Logger.log("saveGameData() - start submit,gameUser="+gameUser);
                        SocializeUser user = new SocializeUser();
                        user.setId(gameUser.user.getId());
                        user.setPassLevel(gameUser.user.getPassLevel());
                        user.setScore(gameUser.user.getScore());
                        user.setCoin(gameUser.user.getCoin()+coins);
                        user.setSavingCoin(gameUser.user.getSavingCoin() + savingGoins);
                        user.setStar(gameUser.user.getStar() + stars);
                        user.setBoosterInfo(gameUser.user.getBoosterInfo());
                        AppState.userService.updateUser(user, new SaveGameCallback(controller));
                    }
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("view", context);
                // The success screen gets the whole context, from which it can read the results
                // stored on the level state above.
                context.game.goScreen(SuccessScreen.class, params);
            }
        }else if(result == JudgeResult.reward){
            BoardView game = this;
            game.gameState.won = true;
            game.gameState.lost = false;
            if(!game.gameState.locked){
                game.judgeController.onLevelEnd();
            }else{
                // With the goal met and moves still left, the locked path moves into bonus time
                // rather than ending at once.
                game.judgeController.onBonusTime();
            }
        }
        return true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs after super.act, so actions that finished this frame, such as the board-move
        // callbacks, are reflected before the worlds step.
        stepPhysics(delta);
    }

    public void createScroller() {
        this.scroller = new Dispatcher(this);
    }

    /**
     * Accumulates connected elements per type. If the type has no list yet, the scroller's result
     * becomes its list. If the list already holds e, the call returns because its group was
     * gathered before. Otherwise the new group is merged in without duplicates.
     */
    public final void collectConnected(Map<ElementType, List<Element>> map, Element e, ElementType type) {
        List<Element> eleList = map.get(type);
        if (eleList != null) {
            if (!eleList.contains(e)) {
                List<Element> tmpList = new ArrayList();
                this.scroller.collectConnected(e, type, tmpList);
                Iterator it = tmpList.iterator();
                while (it.hasNext()) {
                    Element ele = (Element) it.next();
                    if (!eleList.contains(ele)) {
                        eleList.add(ele);
                    }
                }
                return;
            }
            return;
        }
        List<Element> list = new ArrayList();
        this.scroller.collectConnected(e, type, list);
        map.put(type, list);
    }

    /**
     * When both bounds are above their targets, the board moves down by the smaller overshoot.
     * When minY is below row2Y, it moves up to it. Otherwise nothing moves and the callback runs
     * at once.
     */
    public void scrollToBounds(Runnable callback) {
        float minY = this.scroller.getMinY();
        float maxY = this.scroller.getMaxHeight();
        // Both bounds are truncated to int before comparing, so sub-pixel overshoot counts as
        // none. For example, minY 500.9 against row2Y 500.2 is treated as equal and only runs the
        // callback.
        if (!(((int) minY) > ((int) Board.row2Y) && ((int) maxY) > ((int) Board.row1Y))) {
            if (((int) minY) < ((int) Board.row2Y)) {
                moveBoardBy(Board.row2Y - minY, callback);
            } else {
                callback.run();
            }
        } else if (minY - Board.row2Y < maxY - Board.row1Y) {
            moveBoardBy(-(minY - Board.row2Y), callback);
        } else {
            moveBoardBy(-(maxY - Board.row1Y), callback);
        }
    }

    /**
     * The cast means only a JudgeController.RewardStep.ScrollCallback can be passed; any other
     * Runnable throws ClassCastException.
     */
    public void runCallback(Runnable callback) {
        ((JudgeController.RewardStep.ScrollCallback) callback).run();
    }

    public void moveBoardBy(float dy, Runnable callback) {
        // The scroll speed is 700 px per second with a floor of 0.4 seconds. A 140 px move would
        // take 0.2 s and is raised to 0.4 s; a 1400 px move takes 2 s.
        float interval = Math.abs(dy) / 700.0f;
        if (interval < 0.4f) {
            interval = 0.4f;
        }
        moveBoard(dy, interval, Interpolation.pow2, callback);
    }

    public void refillWithAnimation(int maxEleQty) {
        Runnable adder = new Runnable() {
            @Override
            public void run() {
                // Runs once, after the last flying element lands: it resets won, refreshes the
                // level view and every task, and sets lost back to true.
                gameState.won = false;
                context.levelView.refreshAfterMove();
                TaskHolder taskHolder = context.taskHolder;
                Map<String, TaskHolder.Task> tasks = taskHolder.tasks;
                if (tasks != null && tasks.size() > 0) {
                    for (TaskHolder.Task task : taskHolder.tasks.values()) {
                        int activeCount = TaskHolder.Task.activeCount;
                        task.refresh();
                    }
                }
                gameState.lost = true;
            }
        };
        // Lost stays false while elements fly. If maxEleQty is zero or less, no element is
        // spawned, so the adder never runs and lost remains false.
        this.gameState.lost = false;
        this.spawnFlyingElements(maxEleQty, adder);
    }

    public final void spawnFlyingElements(final int totalSteps, final Runnable callback) {
        // Each element waits idx × 0.2 s and then takes 0.4 s to fly, so the last index always
        // lands last. With 3 elements they land at 0.4, 0.6 and 0.8 s.
        for (int idx = 0; idx < totalSteps; idx++) {
            Actor flyingEle = UiUtil.createImage("element/eleWhite");
            flyingEle.setSize(65.0f, 65.0f);
            Stage stage = getStage();
            // Every flying element starts at the horizontal centre of the stage at height 900 and
            // ends at the level view's centre.
            Vector2 import_pos = new Vector2(stage.getWidth()/2,900);
            flyingEle.setPosition(import_pos.x, import_pos.y, Align.center);
            stage.addActor(flyingEle);
            final LevelView menuView = context.levelView;
            final Vector2 endPos = menuView.getCenterOnStage();
            final int index = idx;
            flyingEle.addAction(Actions.sequence(Actions.delay(idx * 0.2f)
                    , Actions.run(new Runnable() {
                          @Override
                          public void run() {
                              SoundPlayer.play("game/sound.incr.bubble");
                          }
                      }
                    ),
                    Actions.parallel(
                            Actions.scaleTo(1.0f, 1.0f, 0.4f)
                            , Actions.moveToAligned(endPos.x, endPos.y, Align.center, 0.4f, Interpolation.pow2In)
                    ),
                    Actions.run(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Each landing adds one move. Only the last one fills the
                                    // lookahead if nextElement is empty, then runs the callback.
                                    menuView.addMoves(1);
                                    if (index == totalSteps - 1) {
                                        if (menuView.nextElement == null) {
                                            menuView.refillLookahead();
                                        }
                                        if (callback != null) {
                                            callback.run();
                                        }
                                    }
                                }
                            }),
                    Actions.removeActor()
            ));
        }
    }

    public void showHint(CollisionPoint cp){
        // The overlay starts hidden with -1 as its cell, a value no real cell matches, so the
        // first real hint always builds.
        if(highlight==null){
            highlight = new BoardOverlay(context);
            highlight.dragStartX =-1;
            highlight.dragStartY=-1;
            highlight.setVisible(false);
            getStage().addActor(highlight);
        }
        if(cp!=null && cp.position!=null){
            final ElementPosition position = cp.position;
            BoardOverlay highlightEffect = highlight;
            int x = position.posX;
            int y = position.posY;
            // A hint for the cell already shown returns early, so the effects aren't rebuilt every
            // frame while the pointer stays on one cell.
            if(highlightEffect.dragStartX ==x && highlightEffect.dragStartY==y){
                return;
            }

            highlightEffect.dragStartX = x;
            highlightEffect.dragStartY=y;
            // Children go back to the pool before clear(), so the FlashElements obtained below are
            // reused rather than leaked.
            for (Actor pArray : highlightEffect.getChildren()) {
                Pools.free(pArray);
            }
            highlightEffect.clear();
            highlightEffect.setVisible(true);
            Actor mainAct = highlightEffect.createPulseActor();
            mainAct.setPosition(0, 0, Align.center);
            highlightEffect.addActor(mainAct);
            Vector2 vector2 = highlightEffect.game.boardView.cellCenterInStage(x, y);
            Element shotElement = highlightEffect.game.levelView.shotElement;
            if(shotElement!=null){
                MagicType next = null;
                // A shot element's behaviour gives its magic type; a tint element with no
                // behaviour previews as a big bomb. Any other shot shows only the central pulse.
                if(shotElement.behavior!=null){
                    next = shotElement.behavior.getMagicType();
                }else if(shotElement.type== ElementType.tint){
                    next = MagicType.bigBomb;
                }
                if(next!=null){
                    Magic magic = MagicFactory.createMagic(next);
                    // One throwaway eleA element is created on first use and reused. It is moved
                    // to the target cell and given the magic so the magic can report which cells
                    // it affects.
                    if(highlightEffect.element ==null){
                        Map<String, String> template = new HashMap();
                        template.put("elements", ElementType.eleA.code);
                        highlightEffect.element = ElementFactory.createElement(0, 0, template, highlightEffect.game.boardView);
                    }
                    final Element element = highlightEffect.element;
                    element.column = x;
                    element.row = y;
                    element.setBehavior(magic);
                    List<GridPoint2> list = magic.getAffectedPoints();
                    if(list!=null && list.size()>0){
                        for(GridPoint2 pos1:list){
                            Vector2 vector21 = highlightEffect.game.boardView.cellCenterInStage(pos1.x,pos1.y);
                            Actor effect;
                            // Occupied cells get a spinning, alpha-pulsing FlashElement; empty
                            // cells get a plain pulse actor.
                            if(highlightEffect.board.getElement(pos1.x,pos1.y)!=null){
                                effect = Pools.obtain(FlashElement.class);
                                effect.addAction(Actions.forever(Actions.parallel(Actions.rotateBy(360, 1.2f), Actions.sequence(Actions.alpha(0.9f, 0.5f), Actions.alpha(1.0f, 0.5f)))));
                            }else{
                                effect = highlightEffect.createPulseActor();
                            }
                            // Offsets are relative to the target cell's centre because the overlay
                            // itself is centred on that cell at the end.
                            effect.setPosition(vector21.x-vector2.x, vector21.y-vector2.y, Align.center);
                            highlightEffect.addActor(effect);
                        }
                    }
                }
            }
            highlightEffect.setPosition(vector2.x, vector2.y,Align.center);
        }else{
            // A null point resets the cell to -1 and hides the overlay, so the next valid hint
            // rebuilds even on the same cell.
            highlight.dragStartX = -1;
            highlight.dragStartY=-1;
            highlight.setVisible(false);
        }
    }

    public final boolean isMagicElement(Element e) {
        return e instanceof ColorElement || e instanceof BabyElement ||e instanceof DoubleTile;
    }

    public void stepPhysics(float delta) {
        // Both worlds stay frozen while the board is dropping.
        if(!this.gameState.dropping){
            // The zero-gravity world uses 10 velocity and 10 position iterations; the gravity
            // world uses 3 and 3.
            this.zeroGravityWorld.step(delta, 10, 10);
            this.gravityWorld.step(delta, 3, 3);
            // Pending refill work runs at most once per set of the ready flag, right after a
            // physics step, and the flag is then cleared.
            if(this.gameState.ready){
                this.refiller.processPending();
                this.gameState.ready = false;
            }
        }
    }

    public void createPhysics() {
        PhysicsController physics = this.physicsController;
        // Box2D coordinates use 0.0125 meters per pixel
        World world = new World(new Vector2(0.0f, 0.0f), true);
        BodyDef wallsDef = new BodyDef();
        BodyDef.BodyType type = BodyDef.BodyType.StaticBody;
        wallsDef.type = type;
        wallsDef.position.set(0.0f, 0.0f);
        Body walls = world.createBody(wallsDef);
        // One EdgeShape is reset and reused for both walls; this works because Box2D copies the
        // shape into each fixture when it is created.
        EdgeShape wallsShape = new EdgeShape();
        FixtureDef wallsFixture = new FixtureDef();
        wallsFixture.shape = wallsShape;
        // The walls reach one row pitch of 56.3 px per extra row above a full screen height, so
        // they still cover rows scrolled far above the screen. They sit 11 px inside each margin.
        float wallHeight = (physics.board.sizeY - 1) * 56.3f + ScreenSize.height;
        float leftX = (Board.leftMargin + 11.0f) * 0.0125f;
        float wallTop = wallHeight * 0.0125f;
        wallsShape.set(new Vector2(leftX, 0.0f), new Vector2(leftX, wallTop));
        walls.createFixture(wallsFixture);
        float rightX = (Board.rightMargin - 11.0f) * 0.0125f;
        wallsShape.set(new Vector2(rightX, 0.0f), new Vector2(rightX, wallTop));
        walls.createFixture(wallsFixture);
        walls.setUserData("walls");

        BodyDef topDef = new BodyDef();
        topDef.type = type;
        topDef.position.set(0.0f, 0.0f);
        Body top = world.createBody(topDef);
        EdgeShape topShape = new EdgeShape();
        FixtureDef topFixture = new FixtureDef();
        topFixture.shape = topShape;
        float topLineY = Board.bottomY * 0.0125f;
        topShape.set(new Vector2(0.0f, topLineY), new Vector2(ScreenSize.width * 0.0125f, topLineY));
        top.createFixture(topFixture);
        top.setUserData("top");

        BodyDef groundDef = new BodyDef();
        groundDef.type = type;
        groundDef.position.set(0.0f, 0.0f);
        Body ground = world.createBody(groundDef);
        EdgeShape groundShape = new EdgeShape();
        FixtureDef groundFixture = new FixtureDef();
        groundFixture.shape = groundShape;
        // The ground sits at the bottom edge of the 1280 px design area centred on the screen. A
        // 1280 px screen gives y = 0, a 1480 px screen gives 100 px, which is 1.25 m.
        float groundY = ((ScreenSize.height - 1280.0f) / 2.0f + 0.0f) * 0.0125f;
        groundShape.set(new Vector2(0.0f, groundY), new Vector2(ScreenSize.width * 0.0125f, groundY));
        ground.createFixture(groundFixture);
        ground.setUserData("ground");

        BoardView view = physics.boardView;
        view.topBody = top;
        view.zeroGravityWorld = world;

        // The gravity world is boxed by the two margins and the screen top, with a floor 100 px
        // above the zero-gravity ground line.
        World gravity = new World(new Vector2(0.0f, -30.0f), true);
        BodyDef frameDef = new BodyDef();
        frameDef.type = type;
        frameDef.position.set(0.0f, 0.0f);
        Body frame = gravity.createBody(frameDef);
        EdgeShape frameShape = new EdgeShape();
        FixtureDef frameFixture = new FixtureDef();
        frameFixture.shape = frameShape;
        float frameLeft = Board.leftMargin * 0.0125f;
        frameShape.set(new Vector2(frameLeft, 0.0f), new Vector2(frameLeft, ScreenSize.height * 0.0125f));
        frame.createFixture(frameFixture);
        float frameRight = Board.rightMargin * 0.0125f;
        frameShape.set(new Vector2(frameRight, 0.0f), new Vector2(frameRight, ScreenSize.height * 0.0125f));
        frame.createFixture(frameFixture);
        frameShape.set(new Vector2(0.0f, ScreenSize.height * 0.0125f), new Vector2(ScreenSize.width * 0.0125f, ScreenSize.height * 0.0125f));
        frame.createFixture(frameFixture);

        BodyDef floorDef = new BodyDef();
        floorDef.type = type;
        floorDef.position.set(0.0f, 0.0f);
        Body floor = gravity.createBody(floorDef);
        EdgeShape floorShape = new EdgeShape();
        FixtureDef floorFixture = new FixtureDef();
        floorFixture.shape = floorShape;
        float floorY = ((ScreenSize.height - 1280.0f) / 2.0f + 100.0f) * 0.0125f;
        floorShape.set(new Vector2(0.0f, floorY), new Vector2(ScreenSize.width * 0.0125f, floorY));
        floor.createFixture(floorFixture);
        floor.setUserData("ground");

        BoardView gravityView = physics.boardView;
        gravityView.gravityWorld = gravity;
        // Each world gets its own contact listener; only the gravity world also gets a contact
        // filter, built from the physics controller.
        gravityView.zeroGravityWorld.setContactListener(new WallContactListener(gravityView));
        BoardView listenerView = physics.boardView;
        listenerView.gravityWorld.setContactListener(new BoardContactListener(listenerView));
        physics.boardView.gravityWorld.setContactFilter(new BoardContactFilter(physics));
    }

    public void initUI() {
        // The group is the design width wide and the real screen height tall.
        setSize(ScreenSize.DESIGN_WIDTH, ScreenSize.height);
        createBoard();
        topLine = GameHelpers.createActor("topLine");
        // The top line is centred horizontally and straddles the board's top edge, half above and
        // half below.
        topLine.setPosition(board.getWidth()/2 - topLine.getWidth()/2, board.getHeight()-topLine.getHeight()/2);
        board.addActor(topLine);
        // The cover is added only on screens taller than the design height and is placed 20 px
        // below Board.topY.
        if(ScreenSize.height>ScreenSize.DESIGN_HEIGHT){
            Actor topCover = GameHelpers.createActor("topCover");
            topCover.setName("topCover");
            topCover.setPosition((getWidth()/2 - topCover.getWidth()/2)
                    ,Board.topY-20);
            addActor(topCover);
        }
    }

    public void createBoard() {
        this.board = new BoardActor(this);
        this.board.init();
        // The board is centred horizontally with its top edge at Board.bottomY.
        this.board.setPosition((getWidth() / 2.0f) - (this.board.getWidth() / 2.0f), Board.bottomY - this.board.getHeight());
        // gameState is given the board's own map objects, so element loops here see every change
        // the board makes.
        this.gameState.elementsByPoint = this.board.elementsByPoint;
        this.gameState.pointsByType = this.board.getPointsByType();
        addActor(this.board);
    }

    public void slideOutBoard(Runnable endCallback) {
        float minY = this.scroller.getMinY();
        float adjustTime=1;
        // The board scrolls only if minY is below row2Y, for |dy|/1000 s clamped to 1 to 4 s. A
        // 500 px gap takes 1 s and a 2500 px gap takes 2.5 s. Otherwise elements are activated at
        // once.
        if (minY < Board.row2Y) {
            float dy = Board.row2Y - minY;
            adjustTime = MathUtils.clamp(Math.abs(dy)/1000f, 1, 4);
            moveBoard(dy, adjustTime, Interpolation.pow2, null);
        }else{
            activateVisibleElements();
        }
        GameContext gameContext = this.context;
        // The background and level view slide 0.2 s longer than the board, so endCallback runs
        // after the board scroll has finished.
        adjustTime += 0.2f;
        Actor bd = gameContext.boardView.getStage().getRoot().findActor("gameBg");
        // Needs an actor named gameBg on the stage root. Moving by -152 minus its current y always
        // leaves it at y = -152.
        bd.addAction(Actions.moveBy(0,-152-bd.getY(),adjustTime, Interpolation.pow2Out));
        float diffY = (ScreenSize.height-ScreenSize.DESIGN_HEIGHT)/2;
        // The level view moves up by half the extra screen height plus 600 px.
        float offset = diffY+600;
        gameContext.levelView.addAction(Actions.sequence(Actions.moveBy(0,offset,adjustTime, Interpolation.pow2Out)
                ,Actions.run(new SafeRunnable(gameContext, endCallback))));
    }

    public void moveBoard(final float dy, float interval, Interpolation easing, final Runnable endCallback) {
        // Only the actor is animated. The physics bodies and top line jump by the same dy in one
        // step when the move ends.
        this.board.addAction(Actions.sequence(Actions.moveBy(0.0f, dy, interval, easing)
                , Actions.run
                        (new Runnable() {
                             @Override
                             public void run() {
                                 for (GridPoint2 pos : BoardView.this.gameState.elementsByPoint.keySet()) {
                                     Element e = BoardView.this.gameState.elementsByPoint.get(pos);
                                     if (e != null && e.physicsBody != null) {
                                         e.moveBodyBy(0.0f, dy);
                                     }
                                 }
                                 Body topBody = BoardView.this.topBody;
                                 // dy is in pixels here, so it is converted at 0.0125 m per pixel
                                 // before shifting the top body.
                                 topBody.setTransform(topBody.getPosition().x, BoardView.this.topBody.getPosition().y + (dy * 0.0125f), 0.0f);
                                 // After the move, elements that have just entered the play area
                                 // get bodies before the callback runs.
                                 BoardView.this.activateVisibleElements();
                                 if (endCallback != null) {
                                     endCallback.run();
                                 }
                             }
                         }
                        )
                )
        );
    }

    /**
     * Same flow as refillWithAnimation, but without refreshing tasks, and with endCallback run
     * after lost is set back to true.
     */
    public void fillAndEnable(int maxEleQty, final Runnable endCallback) {
        Runnable adder = new Runnable() {
            @Override
            public void run() {
                gameState.won = false;
                context.levelView.refreshAfterMove();
                gameState.lost = true;
                if(endCallback!=null) {
                    endCallback.run();
                }
            }
        };
        this.gameState.lost = false;
        this.spawnFlyingElements(maxEleQty, adder);
    }

    public void activateVisibleElements() {
        for (GridPoint2 pos : this.gameState.elementsByPoint.keySet()) {
            Element e = this.gameState.elementsByPoint.get(pos);
            // Only elements without a body are checked, so calling this again never makes a second
            // body.
            if (e != null && e.physicsBody == null) {
                Vector2 ep = cellOriginInStage(e.column, e.row);
                // x has to stay at least 65 px left of the right margin so the whole cell fits;
                // cells above the 1617.8 y limit stay without a body.
                if (ep.x >= Board.leftMargin && ep.x <= Board.rightMargin - 65.0f && ep.y <= 1617.8f) {
                    e.createStaticBody();
                }
            }
        }
    }

    /**
     * Rows go top to bottom: row 0 is highest. Odd rows shift right by half a cell. With sizeY 10,
     * cell (2,3) gives x = 130 + 32.5 = 162.5 and y = 6 × 56.3 = 337.8.
     */
    public Vector2 cellToLocal(int x, int y) {
        float fx = ((float) x) * 65.0f;
        if (y % 2 == 1) {
            fx += 32.5f;
        }
        return new Vector2(fx, ((float) ((this.gameState.sizeY - 1) - y)) * 56.3f);
    }

    public Vector2 cellCenterInStage(int x, int y) {
        // Adds half a cell on both axes. Cell (2,3) on a 10-row board becomes local (195, 370.3)
        // before conversion to stage coordinates.
        float fx = cellToLocal(x, y).x + 32.5f;
        return localToStage(fx, ((float) ((this.gameState.sizeY - 1) - y)) * 56.3f + 32.5f);
    }

    public Vector2 localToStage(float fx, float fy) {
        return this.board.localToStageCoordinates(new Vector2(fx, fy));
    }

    /**
     * Returns the bottom-left corner of the cell in stage coordinates, which
     * activateVisibleElements tests against the margins.
     */
    public Vector2 cellOriginInStage(int x, int y) {
        float fx = cellToLocal(x, y).x;
        return localToStage(fx, ((float) ((this.gameState.sizeY - 1) - y)) * 56.3f);
    }
}
