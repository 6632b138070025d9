/*
 * Reacts to a match on a target element, with an optional source. The target bounces, and elements
 * in the two rows above it bounce according to the target's row parity. The handler then writes
 * the board fields that processPending later reads (removed, hintElement, swapElement,
 * sourceElement), plus targetType and stepCount. It finishes by recording target and source as
 * hovered and pressed.
 */
package app.match;

import app.controller.MatchController;
import app.game.elements.Board;
import app.game.elements.Element;
import app.level.BoardView;
import app.tile.ColorElement;
import app.tile.FrozenElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.SoundPlayer;
import app.util.UiUtil;

public class ElementMatchHandler implements MatchController {
	public Board board;
	public BoardView view;

	public ElementMatchHandler(BoardView gameLogic) {
		new ArrayList(3);
		this.view = gameLogic;
		this.board = gameLogic.gameState;
	}

	/**
	 * Shakes the element back and forth with a decreasing amplitude.
	 */
	public void bounceElement(Element element, float distance, float height, float speedTime) {
		// Each pair of moves cancels out, so the element ends where it started, and amplitudes
		// halve per pair. For height 18 this gives +18, −18, +9, −9, +4.5, −4.5, six moves of
		// speedTime each, which is 1.44 s at 0.24.
		element.addAction(sequence(
				moveBy(distance, height, speedTime),
				moveBy(-distance, -height, speedTime),

				moveBy(distance/2, height/2, speedTime),
				moveBy(-distance/2, -height/2, speedTime),

				moveBy(distance/4, height/4, speedTime),
				moveBy(-distance/4, -height/4, speedTime))
		);
	}

	public void handleMatch(Element target, Element source) {


		//增加物品后抖动物品效果
		bounceElement(target, 0, 18, 0.24f);

		//增加周围的物品抖动效果
		Board grid = (Board) view.scroller.secondary;
		// Keyed by element, so an element added twice keeps only its last bounce values.
		Map<Element, float[]> bounceMap = new HashMap();
		// Row parity picks the two cells in the row above: even rows use columns c−1 and c, odd
		// rows use c and c+1. Example: target at column 4, row 6 bounces row 5 columns 3 and 4 by
		// 12. If either exists, row 4 columns 3, 4 and 5 bounce by 6.
		int distance = target.row % 2;
		if(distance == 0) {
			boolean need = false;
			if(grid.getElement(target.column - 1, target.row - 1) != null) {
				bounceMap.put(grid.getElement(target.column - 1, target.row - 1), new float[] { -0, 12,0.24f });
				need = true;
			}
			if(grid.getElement(target.column, target.row - 1) != null) {
				bounceMap.put(grid.getElement(target.column, target.row - 1), new float[] { 0, 12, 0.24f });
				need = true;
			}
			// The second row up bounces only when at least one first-row neighbour exists.
			if(need) {
				if(grid.getElement(target.column - 1, target.row - 2) != null) {
					bounceMap.put(grid.getElement(target.column - 1, target.row - 2), new float[] { -0, 6,0.24f });
				}
			}
			if(need) {
				if(grid.getElement(target.column, target.row - 2) != null) {
					bounceMap.put(grid.getElement(target.column, target.row - 2), new float[] { 0, 6,0.24f });
				}
			}
			if(need) {
				if(grid.getElement(target.column + 1, target.row - 2) != null) {
					bounceMap.put(grid.getElement(target.column + 1, target.row - 2), new float[] { 0, 6,0.24f });
				}
			}

		}else if(distance == 1) {
			boolean need = false;
			if(grid.getElement(target.column, target.row - 1) != null) {
				bounceMap.put(grid.getElement(target.column, target.row - 1), new float[] { -0, 12,0.24f });
				need = true;
			}
			if(grid.getElement(target.column + 1, target.row - 1) != null) {
				bounceMap.put(grid.getElement(target.column + 1, target.row - 1), new float[] { 0, 12, 0.24f });
				need = true;
			}
			if(need) {
				if(grid.getElement(target.column - 1, target.row - 2) != null) {
					bounceMap.put(grid.getElement(target.column - 1, target.row - 2), new float[] { -0, 6,0.24f });
				}
			}
			if(need) {
				if(grid.getElement(target.column, target.row - 2) != null) {
					bounceMap.put(grid.getElement(target.column, target.row - 2), new float[] { 0, 6,0.24f });
				}
			}
			if(need) {
				if(grid.getElement(target.column + 1, target.row - 2) != null) {
					bounceMap.put(grid.getElement(target.column + 1, target.row - 2), new float[] { 0, 6,0.24f });
				}
			}
		}

		if(bounceMap.size() > 0) {
			for (Element element : bounceMap.keySet()) {
				bounceElement(element, bounceMap.get(element)[0], bounceMap.get(element)[1], bounceMap.get(element)[2]);
			}
		}

		//单出单出的元素Tint,没有周围元素时候
		boolean needTint = false;
		// A lone ColorElement with no source and no neighbours is removed by itself: no explosion
		// is computed, and stepCount resets to 0.
		if(source == null && target instanceof ColorElement && view.scroller.getNeighbors(target).size() == 0) {
			needTint = true;
		}
		if(needTint) {
			List list = new ArrayList();
			list.add(target);
			this.board.targetType = target.type;
			this.board.removed = list;
			this.board.stepCount = 0;

		}else {

			boolean needHandleSpecial = false;
			if (target instanceof ColorElement) {
				List<Element> neighbors = view.scroller.getNeighbors(target);
				Element frozenNeighbor = null;
				for (Element neighbor : neighbors) {
					// The first vortexBomb neighbour that has no frozen overlay, is not covered
					// and has no chain state becomes the swap element, and the explosion below is
					// skipped.
					if (neighbor.type == ElementType.vortexBomb && neighbor.frozenOverlay == null && !neighbor.isCovered() && neighbor.chainState == null) {
						frozenNeighbor = neighbor;
						break;
					}
				}
				if (frozenNeighbor != null) {
					this.board.swapElement = frozenNeighbor;
					needHandleSpecial = true;
				}
			}else if(target instanceof FrozenElement){
				// A FrozenElement is recorded as the source element but still goes on to the
				// explosion below.
				board.sourceElement = target;
			}
			if (!needHandleSpecial) {
				Map<String, List<Element>> result;
				// The helper is chosen in order: any element with a behavior uses
				// computeExplosion, a tint uses computeLinkedExplosion, and everything else uses
				// splitExplosion with the source.
				if (target.behavior != null) {
					result = view.scroller.computeExplosion(target);
				} else if (target.type == ElementType.tint) {
					result = view.scroller.computeLinkedExplosion(target);
				} else {
					result = view.scroller.splitExplosion(target, source);
				}
				List<Element> needExplodedElements = result.get("needExplodeElements");
				List<Element> needAddElements = result.get("needAddElements");
				// Removes in place any element that appears in both lists, so it is exploded and
				// not also added.
				needAddElements.removeAll(needExplodedElements);
				Map<String, List<Element>> explosive = new HashMap();
				explosive.put("needExplodeElements", needExplodedElements);
				explosive.put("needAddElements", needAddElements);

				List<Element> needRemoveElements = explosive.get("needExplodeElements");
				List<Element> needNewElements = explosive.get("needAddElements");

				board.targetType = target.type;

				// An empty explosion leaves board.removed as it was.
				if(needRemoveElements != null && needRemoveElements.size() > 0){
					board.removed = needRemoveElements;
				}

				// Only the first element to add becomes the hint.
				if(needNewElements != null && needNewElements.size() > 0){
					board.hintElement = needNewElements.get(0);
				}
				// The check reads board.hintElement, which this call may not have set, and treats
				// "hint but nothing removed" as a no-match: the sound plays, the no-hit animation
				// shows and stepCount resets.
				if (board.hintElement != null && (needRemoveElements == null || needRemoveElements.size() <= 0)) {
					SoundPlayer.playSound("game/sound.nomatch");
					Actor noHit = UiUtil.createAnimation("animation/animationNoHit");
					noHit.setSize(65, 65);
					noHit.setPosition(target.getX(Align.center), target.getY(Align.center), Align.center);
					noHit.setOrigin(noHit.getWidth() / 2f, noHit.getHeight() / 2f);
					// The effect starts at 0.6 alpha, grows to 2.5× while fading out over 0.4 s,
					// then removes itself.
					noHit.addAction(sequence(alpha(0.6f), parallel(scaleTo(2.5f, 2.5f, 0.4f), alpha(0, 0.4f)), removeActor()));
					view.board.addActor(noHit);
					board.stepCount = 0;
				}else{
					board.stepCount++;
				}
			}
		}

		// Runs on every path, including the lone-tint and vortex-swap cases.
		this.board.hovered = target;
		this.board.pressed = source;
	}
}
