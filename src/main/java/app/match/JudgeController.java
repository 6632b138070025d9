/*
 * Drives the end of a won level. onLevelEnd locks the board and hands a ScrollCallback to the
 * view's ending, which then calls handleResult again. onBonusTime runs a RewardStep, which
 * schedules one ShootBall per move left, or with no moves sets the moves left to zero and judges
 * at once. The board is taken from the view at construction and reached by the nested classes
 * through owner.
 */
package app.match;

import app.game.elements.Board;
import app.level.BoardView;
import app.level.LevelView;
import app.level.ShootBall;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;


/**
 * Ends a won level (BoardView.judgeController). BoardView.handleResult calls onLevelEnd the first
 * time the goal is reached; that locks the board, plays the level's own ending and judges again,
 * which leads to the bonus time (moves left) or the success screen (none left).
 */
public class JudgeController {
    public BoardView boardView;
    public Board board;

    public JudgeController(BoardView boardView) {
        this.boardView = boardView;
        // Captured once, so a later change of boardView.gameState is not seen here.
        this.board = boardView.gameState;
    }

    /**
     * The goal is reached: the board is locked and the ending plays (BoardView.runCallback: the
     * boss leaves, the hero is rescued, or nothing), then handleResult judges the level again.
     */
    public void onLevelEnd() {
        // Locked before the ending plays, so the board stays locked through the ending and the
        // bonus shots.
        board.locked = true;
        boardView.runCallback(new RewardStep.ScrollCallback(this));
    }

    /** Bonus time: every move left is fired as a bonus bubble (see RewardStep). */
    public void onBonusTime() {
        new RewardStep(this).run();
    }

    /**
     * Fires the moves left one by one, 0.2 s apart, from the launcher (ShootBall). Each bubble
     * flies up under gravity and pops in the air for comboCount * 1000 points (Element.bonusMode);
     * the last pop refreshes the board steps, whose final judging opens the success screen.
     */
    public static class RewardStep implements Runnable {
        public final JudgeController owner;

        public RewardStep(JudgeController owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            final BoardView view = owner.boardView;
            final LevelView levelView = view.context.levelView;
            // The moves are read from the level view, not from the board state.
            int moves = levelView.getMoves();
            if (moves <= 0) {
                // With no moves the stored count is set to 0 before judging, so handleResult sees
                // none left.
                owner.board.state.movesLeft = 0;
                view.handleResult();
                return;
            }
            // comboCount starts at the number of moves left.
            owner.board.comboCount = moves;
            for (int i = 0; i < moves; i++) {
                // Shot i fires after i * 0.2 s with index i + 1, so three moves fire at 0, 0.2 and
                // 0.4 s with indexes 1, 2 and 3. The delays are actions on the board view, so they
                // only advance while it acts.
                view.addAction(Actions.delay(i * 0.2f, Actions.run(new ShootBall(levelView, i + 1))));
            }
        }

        /** Runs after the level's ending (BoardView.runCallback): judges the locked board again. */
        public static class ScrollCallback implements Runnable {
            public final JudgeController owner;

            public ScrollCallback(JudgeController owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                owner.boardView.handleResult();
            }
        }
    }
}
