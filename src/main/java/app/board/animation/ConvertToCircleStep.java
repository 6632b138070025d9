/*
 * Replaces every element that has a converter state in starEffect, animating the old element out
 * and the new one in, then continues to the next task. A SoapElement is replaced by the element
 * held in its converter state; any other element becomes a circle created with converter code "q",
 * and the replaced element is stored in that circle's converter state.
 */
package app.board.animation;

import v4.Logger;
import app.element.factory.ElementFactory;
import app.game.elements.ConverterState;
import app.game.elements.Element;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.tile.SoapElement;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  将带有转换器的元素转变为Circle元素
 */
public class ConvertToCircleStep extends BaseAction {

  	public ConvertToCircleStep(BoardView context) {
		super(context);
		priority = 35;
	}

	@Override
	public void execute(Map<String, Object> params, TaskHolder taskHolder) {
		Logger.info(ConvertToCircleStep.class.getName());

		List<Element> elementList = context.scroller.getAllElements();
		ArrayList<Element> eles = null;

		for(Element element : elementList) {
			if(element != null && element.starEffect != null) {
				if(eles == null)
					eles = new ArrayList<>();
				
				eles.add(element);
			}
		}
		if(eles!= null && eles.size() > 0) {
			for(Element element : eles) {
				ConverterState converterState = element.starEffect;
				if(converterState == null) 
					continue;
				Element newElement = null;
				if(element instanceof SoapElement) {
					newElement = converterState.element;
					newElement.column = element.column;
					newElement.row = element.row;
					newElement.setPosition(element.getX(), element.getY());
				} else {  //创建Circle
					HashMap<String, String> createParams = new HashMap<>();
					createParams.put("elements", ElementType.circle.code);
					createParams.put("converters", "q");
					newElement = ElementFactory.createElement(element.column, element.row, createParams, context);
					if(newElement.starEffect != null) {
						newElement.starEffect.element = element;
					}
				}
				
				// The new element starts hidden at scale 0 and takes over the grid cell before the
				// old element's body is destroyed.
				newElement.setOrigin(Align.center);
				newElement.setScale(0);
				newElement.getColor().a = 0;
				context.board.addElement(newElement);
				board.setElement(element.column, element.row, newElement);
				newElement.createStaticBody();
				
				//执行移除原来元素，显示新元素的逻辑。
				element.destroyBody2();
				element.setOrigin(Align.center);
				// The old element fades, shrinks and spins for 0.4 s, then removes itself; the new
				// one waits those 0.4 s before the mirror animation, so a swap takes 0.8 s.
				element.addAction(Actions.sequence(Actions.parallel(Actions.alpha(0.0f, 0.4f),Actions.scaleTo(0.0f, 0.0f, 0.4f),Actions.rotateBy(-360,0.4f)),Actions.removeActor()));
				newElement.addAction(Actions.sequence(Actions.delay(0.4f),Actions.parallel(Actions.alpha(1.0f, 0.4f),Actions.scaleTo(1f, 1f, 0.4f),Actions.rotateBy(-360,0.4f))));
			}
			
			// Dispatch comes after 0.2 s, without waiting for the 0.8 s swap; turnCount is set
			// only when something was converted.
			context.addAction(Actions.delay(200/1000f, Actions.run(new Runnable() {
				@Override
				public void run() {
					board.turnCount = priority;
					taskHolder.dispatchNext(params);
				}
			})));
		} else {
			taskHolder.dispatchNext(params);
		}
	}
}
