/*
 * Pushes a row of elements sideways from each active bubble producer and spawns a random new
 * element in the cell that opens, then hands control to the next task after a short delay. execute
 * gathers producers with no frozen overlay, electric effect, cover or chain, and sorts them from
 * highest row to lowest with RowComparator. For each producer it works out which elements must
 * shift, moves them in the board grid and on screen, then calls spawnBubble. Left-facing producers
 * push toward column 0; all others push right.
 */
package app.board.animation;

import util.EffectPlayer;
import app.util.UiUtil;
import app.element.factory.ElementFactory;
import app.game.elements.Element;
import app.level.BoardView;
import app.tile.BubbleProducerElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.screenui.TaskHolder;

public class BubbleProducerSpread extends BaseAction {

	public BubbleProducerSpread(BoardView context) {
		super(context);
		// Copied into board.turnCount when this step finishes with at least one producer.
		priority = 220;
	}

	@Override
	public void execute(Map<String, Object> params, TaskHolder taskHolder) {
		//处理泡泡生产线逻辑
		{
			List<Element> elementList = context.scroller.getAllElements();
			ArrayList<BubbleProducerElement> bubbleProducers = null;

			for(Element element : elementList) {
				if(element instanceof BubbleProducerElement 
						&& element.frozenOverlay == null 
						&& element.electricEffect == null 
						&& !element.isCovered()
						&& element.chainState == null) {
					
					if(bubbleProducers == null) {
						bubbleProducers = new ArrayList<>();
					}
					bubbleProducers.add((BubbleProducerElement) element);
				}
			}
			
			if(bubbleProducers != null)
				bubbleProducers.sort(new RowComparator(this));
			
			if(bubbleProducers != null && bubbleProducers.size() > 0) {
				//记录每个生产线的左右推动cell
				for(BubbleProducerElement bpe : bubbleProducers) {
					HashMap<String, List<Element>> leftRightElementMap = new HashMap<>();
					int column = bpe.column;
					int row = bpe.row;
					
					if(bpe.type == ElementType.bubbleProducerL) {
						// A producer in column 0 leaves "left" unset, so the later get returns
						// null and nothing spawns.
						if(column > 0) {
							// An occupied neighbour means the row must shift; a null list under
							// "left" records that it cannot, and the producer is skipped below.
							if(board.getElement(column - 1, row) != null) {
								//向左查找第一个空位，遇到锁链或越界则不能移动
								int emptyColumn = -1;
								for(int i=column-1; i>=0; i--) {
									Element ele = board.getElement(i, row);
									if(ele == null) {
										emptyColumn = i;
										break;
									}
									if(ele.chainState != null) { //撞到障碍了，不能移动
										break;
									}
								}
								
								if(emptyColumn != -1) { //推动中间的元素
									ArrayList<Element> eles = new ArrayList<>();
									// Collect from the neighbour outward, stopping before the
									// empty cell: a producer at column 5 with cells 4 and 3 filled
									// and cell 2 empty gives [4, 3].
									for(int i=column-1; i>emptyColumn; i--) {
										Element ele = board.getElement(i, row);
										eles.add(ele);
									}
									leftRightElementMap.put("left", eles);
								} else {  //不能移动
									leftRightElementMap.put("left", null);
								}
							} else { //直接移动
								// An empty list still spawns, straight into the empty neighbour.
								ArrayList<Element> eles = new ArrayList<>();
								leftRightElementMap.put("left", eles);
							}
						}
					} else {
						// Even rows hold 11 columns and odd rows 10, so a right-facing producer in
						// the last column of its row puts nothing in the map and does not spawn.
						int maxColumnCount = (row%2==0)? 11 : 10; 
						if(column < maxColumnCount - 1) {
							if(board.getElement(column + 1, row) != null) {
								//向右查找第一个空位，遇到锁链或越界则不能移动
								int emptyColumn = -1;
								for(int i=column+1; i<maxColumnCount; i++) {
									Element ele = board.getElement(i, row);
									if(ele == null) {
										emptyColumn = i;
										break;
									}
									if(ele.chainState != null) { //撞到障碍了，不能移动
										break;
									}
								}
								
								if(emptyColumn != -1) { //推动中间的元素
									ArrayList<Element> eles = new ArrayList<>();
									for(int i=column+1; i<emptyColumn; i++) {
										Element ele = board.getElement(i, row);
										eles.add(ele);
									}
									leftRightElementMap.put("right", eles);
								} else {  //不能移动
									leftRightElementMap.put("right", null);
								}
							} else { //直接移动
								ArrayList<Element> eles = new ArrayList<>();
								leftRightElementMap.put("right", eles);
							}
						}
					}
					
					//移动生产线
					if(bpe.type == ElementType.bubbleProducerL) {
						List<Element> leftElements = leftRightElementMap.get("left");
						if(leftElements != null) {
							// The nearest element moves first: in the [4, 3] example, the element
							// from 4 overwrites cell 3 before the old one at 3 moves on to 2. Cell
							// 4 keeps its old reference until spawnBubble writes the new element
							// there, so this order and that call must stay together.
							for(Element ele : leftElements) {
								ele.column--;
								board.setElement(ele.column, ele.row, ele);
								ele.addAction(Actions.moveBy(-65, 0, 0.3f));
								ele.moveBodyBy(-65, 0);
							}
							
							spawnBubble(bpe);
						}
					} else {
						List<Element> rightElements = leftRightElementMap.get("right");
						if(rightElements != null) {
							for(Element ele : rightElements) {
								ele.column++;
								board.setElement(ele.column, ele.row, ele);
								ele.moveBodyBy(65, 0);
								ele.addAction(Actions.moveBy(65, 0, 0.3f));
							}
							
							spawnBubble(bpe);
						}
					}
				}
				
				// The next task is dispatched 0.2 s after the loop, without waiting for the 0.3 s
				// slide.
				context.addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
					@Override
					public void run() {
						board.turnCount = priority;
						taskHolder.dispatchNext(params);
					}
				})));
			} else {
				// No producer qualifies: continue at once, leaving turnCount untouched.
				taskHolder.dispatchNext(params);
			}
		}
	}

	/**创建 泡泡 Bubble */
	public final void spawnBubble(BubbleProducerElement bpe) {
		// The cell beside the producer on its facing side, which the push has just freed.
		int column = (bpe.type == ElementType.bubbleProducerL)? bpe.column - 1 : bpe.column + 1;
		int row = bpe.row;

		// The type is drawn from the level's chance table, and its code is passed to the factory
		// under "elements".
		ElementType type = ElementFactory.randomElementType(board.levelData.getElementChance());
		
		HashMap<String, String> params = new HashMap<>();
		params.put("elements", type.code);
		
		Element ele = ElementFactory.createElement(column, row, params, context);
		// Added to the board, given a physics body and written into the grid, overwriting whatever
		// reference that cell still held.
		context.board.addElement(ele);
		ele.createStaticBody();
		board.setElement(ele.column, ele.row, ele);

		UiUtil.applyTheme(ele);
		
		//执行产生泡泡的创建动画
		ele.setScale(0.0f);
		// Starts invisible at scale 0, then after 0.2 s grows and fades in over 0.1 s.
		ele.addAction(Actions.sequence(
				Actions.alpha(0.0f)
				, Actions.delay(0.2f)
				,Actions.parallel(
					Actions.scaleTo(1, 1, 0.1f),
					Actions.alpha(1, 0.1f)
				)));
		
		Vector2 pos = context.cellOriginInStage(column, bpe.row);
		// The effect plays at the spawned cell's origin offset by 32.5 on each axis, with the
		// animation chosen by the producer's direction.
		EffectPlayer.play("game/eleBubbleProducer", 1.0f, null, bpe.type == ElementType.bubbleProducerL? "produceL" : "produceR", pos.x+32.5f, pos.y+32.5f, context.getStage());
	}
}
