/*
 * Clears matches caused by a drag, or hands the turn to result handling. In mode 0 it takes the
 * dragged elements from board.column and gathers every connected same-type group of three or more,
 * plus adjacent elements with any overlay, then passes them to the refiller. In any other mode it
 * calls context.handleResult and continues only when that returns false.
 */
package app.board.animation;

import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
  mode 0：消除被拖动元素引起的三个及以上相连元素；其它：处理结果
 */
public class MatchClearStep extends BaseAction {

	public int mode;
    
	public MatchClearStep(BoardView context, int mode) {
		// Only mode 1 keeps its value and gets order 370; any other mode becomes mode 0 with order
		// 140, so mode 2 runs as mode 0.
		this(context, (mode != 1)? 140 : 370, (mode != 1)? 0 : 1);
	}

	public MatchClearStep(BoardView context, int order, int mode) {
		super(context);
		this.priority = order;
		this.mode = mode;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void execute(Map params, TaskHolder topHolder) {
		TaskHolder taskHolder = topHolder; 
		
		switch(mode){
		case 0:
			//清理被拖动元素
			List<Element> result = board.column;
			List<Element> removed2 = null;
			
			if (result != null && result.size() > 0) {
				ArrayList<Element> removedTmp = null;
				ArrayList<Element> removed = new ArrayList<>();
				Iterator<Element> it = result.iterator();
				while (it.hasNext()) {
					Element ele = it.next();
					removedTmp = new ArrayList<>();
					context.scroller.collectConnected(ele, ele.type, removedTmp);
					// Groups under three elements are ignored; the contains check drops elements
					// shared by groups found from several dragged elements.
					if (removedTmp.size() >= 3) {
						Iterator<Element> etr = removedTmp.iterator();
						while (etr.hasNext()) {
							Element removedEle = etr.next();
							if (!removed.contains(removedEle)) {
								removed.add(removedEle);
							}
						}
					}
				}
				if (removed.size() > 0) {
					//清除掉cage和shield
					List<Element> neighbours = context.scroller.getAdjacentElements(removed);
					removed2 = new ArrayList<>(removed);
					for(Element neighbor : neighbours){
						if(neighbor!=null && neighbor.hasAnyOverlay() && !removed2.contains(neighbor)){
							removed2.add(neighbor);
						}
					}
				}
			}
			if(removed2!=null && removed2.size() > 0){
				//清除被拖动元素引起的消除
				board.column.clear();
				board.removed = removed2;
				context.refiller.refill();
				// When a removal goes to the refiller, this step does not dispatch the next task
				// itself.
				return;
			}
			
			//没有执行下去的话，则要清理状态。
			board.column.clear();
			taskHolder.dispatchNext(params);
			break;
		default:
			if(!context.handleResult()){
				taskHolder.dispatchNext(params);
			}
			break;
		}
	}
}
