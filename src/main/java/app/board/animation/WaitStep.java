/*
 * Waits for context.scrollToBounds to finish, then dispatches the next task; the order defaults to
 * 360 unless the second constructor supplies one.
 */
package app.board.animation;

import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.Map;

public class WaitStep extends BaseAction {

	public WaitStep(BoardView context) {
		super(context);
		priority = 360;
	}
	
	public WaitStep(BoardView context, int order){
		super(context);
		this.priority = order;
	}
	
	
	@Override
	public void execute(Map<String, Object> params, TaskHolder taskHolder) {
		context.scrollToBounds(new Runnable(){
			public void run() {
				taskHolder.dispatchNext(params);
			}
		});
	}
}
