/*
 * Walks the cursor actor along an automatically found chain of cells. execute first checks the
 * cursor's cell: if it is occupied, the cursor slides to an empty neighbour, CursorMoveRunnable
 * updates its grid position and ChainRunnable searches from there; if it is empty, the search
 * starts in place. moveAlong animates the path and scrolls the board when the end cell lies above
 * a threshold. turnCount is set before the next task is dispatched only when a chain was actually
 * walked.
 */
package app.board.animation;

import app.action.PathMoveAction;
import app.board.ElementState;
import app.game.GameScreen2;
import app.game.elements.Board;
import app.game2.ChickActor;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.util.CoinSplitUtil;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 自动连线：光标沿链路走
 * 如果光标所在的cell有元素，先移动到相邻的y最小的空cell，再沿链路走。
 * */
public class CursorChainStep extends BaseAction {

	public ChickActor cursor;
	public GameScreen2 game;

	public CursorChainStep(BoardView context) {
		super(context);
		// The context must be a GameScreen2, or the cast throws; the cursor is that screen's hero.
		game = (GameScreen2) context;
		priority  = 270;
		
		cursor = game.hero;
	}

	public void moveAlong(List<ElementState> chain, Runnable finishCallback){
		// chain must be non-empty; both callers check this first.
		final ElementState last = chain.get(chain.size() - 1);
		
		// 0.1 s per cell, kept between 0.5 and 3 s: 4 cells give 0.5, 12 give 1.2, 40 give 3.
		float duration = MathUtils.clamp(chain.size() * 0.1f, 0.5f, 3f);
		ArrayList<Vector2> path = new ArrayList<>();
		{
			// The path starts at the cursor's current position, followed by each chain cell
			// converted with cellToLocal.
			path.add(new Vector2(cursor.getX(), cursor.getY()));
			for(ElementState ele : chain){
				path.add(context.cellToLocal(ele.posX, ele.posY));
			}
			//the last position is added twice
			Vector2 firstP = path.get(path.size()-1);
			path.add(firstP);
		}
		
		final PathMoveAction action = CoinSplitUtil.obtain(PathMoveAction.class);
		action.points = path;
		action.setDuration(duration);
		action.rotate = true;
		action.startRotation = -90;
		action.setInterpolation(null);
		
		// Runs at the end: snaps the cursor's grid position to the last cell, resets it on screen,
		// plays the arrive animation and calls finishCallback if given.
		RunnableAction r = Actions.run(new Runnable() {
			public void run () {
				cursor.gridPos.x = last.posX;
				cursor.gridPos.y = last.posY;
				game.resetPosition();
				cursor.playArrive();
				if(finishCallback!=null){
					finishCallback.run();
				}
			}
		});
		
		// Actions.sequence returns a SequenceAction, so the path move completes before the finish
		// runnable and the 0.1 s rotation back to 0.
		ParallelAction pa = Actions.sequence();
		pa.addAction(action);
		pa.addAction( Actions.parallel(r, Actions.rotateTo(0, 0.1f)) );
		
		cursor.playPrepare();
		cursor.addAction(pa);
		
		Vector2 cell = context.cellOriginInStage(last.posX, last.posY);
		// dy is how far the end cell sits above the threshold, capped by the same measure for the
		// scroller's lowest point; when positive, the board scrolls down by it over the walk's
		// duration with autoRun set, and CursorResetRunnable clears autoRun afterwards.
		float dy = cell.y - (Board.bottomY - 168.9f - 65f);
		float dlowest = context.scroller.getMinY() - (Board.bottomY - 168.9f - 65f);
		dy = dy < dlowest? dy : dlowest;
		if(dy > 0){
			Interpolation interp = Interpolation.pow2;
			game.autoRun = true;
			context.moveBoard(-dy, duration, interp, new CursorResetRunnable(this, null));
		}
	}
	
	@Override
	public void execute(Map<String, Object> params, TaskHolder taskHolder) {
		if(board.getElement(cursor.gridPos.x, cursor.gridPos.y) != null){ //非空
			GridPoint2 p0 =  null;

			List<GridPoint2> list = context.scroller.getNeighborPoints(new GridPoint2(cursor.gridPos.x, cursor.gridPos.y));
			// Among empty neighbours, the one with the smallest y wins; ties keep the first one
			// found.
			for(GridPoint2 p:list){
				if(board.getElement(p.x, p.y) == null){
					if(p0 == null){
						p0 = p;
					}else if(p.y < p0.y){
						p0 = p;
					}
				}
			}

			if(p0 != null){
				final GridPoint2 p0_ = p0;

				Runnable cr = new ChainRunnable(this,  p0_, taskHolder, params);

				Vector2 pos = context.cellToLocal(p0_.x, p0_.y);
				MoveToAction ma = Actions.moveTo(pos.x, pos.y, 0.15f);  

				ParallelAction pa = Actions.sequence();
				pa.addAction(ma);
				// After the 0.15 s slide the grid position is updated, then ChainRunnable searches
				// from the same point.
				pa.addAction(Actions.run(new CursorMoveRunnable(this,  p0_)));
				pa.addAction(Actions.run(cr));
				cursor.addAction(pa);
			} else {
				// No empty neighbour: skip the walk and continue.
				taskHolder.dispatchNext(params);
			}
		} else {  //开始查找可以消除的队列
			Vector2 pos = new Vector2(cursor.gridPos.x, cursor.gridPos.y);
			List<ElementState> chain = game.findPath((int)pos.x, (int)pos.y);
			if(chain == null || chain.size() <= 0){
				Interpolation interp = Interpolation.pow2;
				Runnable r = new Runnable(){
					public void run() {
						taskHolder.dispatchNext(params);
					}
				};
				game.autoRun = true;
				// Even with no chain, the board runs a 0.2 s move with zero offset, and the next
				// task is dispatched from its reset callback.
				context.moveBoard(0, 0.2f, interp, new CursorResetRunnable(this, r));
			}else{
				moveAlong(chain, new Runnable(){
					public void run() {
						board.turnCount = priority;
						taskHolder.dispatchNext(params);
					}
				});
			}
		}
	}

	/**
	 * Searches from the chosen neighbour; with no chain it dispatches at once, otherwise it walks
	 * the chain and lets ChainDoneRunnable set turnCount and dispatch.
	 */
	static class ChainRunnable implements Runnable {
		private final CursorChainStep owner;
		private final GridPoint2 p0_;
		private final TaskHolder taskHolder;
		private final Map params;

		ChainRunnable(CursorChainStep owner, GridPoint2 p0_, TaskHolder taskHolder, Map params) {
			this.owner = owner;
			this.p0_ = p0_;
			this.taskHolder = taskHolder;
			this.params = params;
		}

		public void run() {
			GameScreen2 game = owner.game;
			List<ElementState> chain = game.findPath(p0_.x, p0_.y);
			if(chain == null || chain.size() <= 0){
				taskHolder.dispatchNext(params);
			} else {
				owner.moveAlong(chain, new ChainDoneRunnable(this));
			}
		}

		static class ChainDoneRunnable implements Runnable {

			private final ChainRunnable parent;

			ChainDoneRunnable(ChainRunnable parent) {
				this.parent = parent;
			}

			public void run() {
				parent.owner.board.turnCount = parent.owner.priority;
				parent.taskHolder.dispatchNext(parent.params);
			}
		}
	}
}
