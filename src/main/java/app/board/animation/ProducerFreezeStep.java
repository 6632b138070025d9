/*
 * Lets every active producer, frozen (electricEffect) or covering (shieldEffect), spread to one
 * random neighbour. execute collects producers that are uncovered, not blocked by a layer and
 * unchained, then picks a free neighbour in the play area for each. It then plays each producer's
 * create animation and flies a bolt actor to the target; the bolt's landing callback makes the
 * target a producer of the same kind. A producer with no free neighbour sends its bolt off screen
 * instead.
 */
package app.board.animation;

import app.actions.FallAction;
import app.util.SoundPlayer;
import app.game.elements.BubbleProducer;
import app.game.elements.Element;
import app.game.elements.FrozenProducer;
import app.game.elements.ProducerAnimationListener;
import app.game.elements.BubbleProducerAnimationListener;
import app.level.BoardView;
import app.screenui.TaskHolder;
import app.spine.SpineActor;
import app.util.CoinSplitUtil;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  产生生产线逻辑（包括冰封生产线）
 */
public class ProducerFreezeStep extends BaseAction {

  	public ProducerFreezeStep(BoardView context) {
		super(context);
		priority = 210;
	}

	@Override
	public void execute(Map<String, Object> params, TaskHolder taskHolder) {
		List<Element> elementList = context.scroller.getAllElements();
		ArrayList<Element> producers = null;
		for(Element element : elementList) {
			if(((element.electricEffect != null || element.shieldEffect != null)) && !element.isCovered() && !element.isBlockedByLayer() && element.chainState == null) {
				if(producers == null)producers = new ArrayList<>();
				producers.add(element);
			}
		}

		HashMap<Element, Element> releatedElements = null;
		//查找ProducerElement四周的可以被销毁的元素。
		if(producers != null && producers.size() > 0 ) {
			releatedElements = new HashMap<>();
			List<Element> allReleatedElements = new ArrayList<>();
			for (Element element : producers) {
				List<Element> neighbours = context.scroller.getNeighbors(element);
				ArrayList<Element> validNeighbours = new ArrayList<>(6);
				if (neighbours.size() > 0) {
					for (Element neighb : neighbours) {
						// A neighbour qualifies only with no cage, shield, frozen, electric, chain
						// or frame state; once the null check fails, the remaining checks are
						// skipped.
						boolean found = neighb != null;
						if (found) {
							found = found && neighb.cageOverlay == null;
							found = found && neighb.shieldEffect == null;
							found = found && neighb.frozenOverlay == null && neighb.electricEffect == null;
							found = found && neighb.chainState == null;
							found = found && neighb.frameState == null;
						}
						if (!found) continue;
						// allReleatedElements holds every valid neighbour seen so far, chosen or
						// not, so later producers cannot pick any of them; two producers sharing
						// one free neighbour leave the second with none.
						if (allReleatedElements.contains(neighb)) continue;
						if (!context.scroller.isInPlayArea(neighb)) continue;

						validNeighbours.add(neighb);
						allReleatedElements.add(neighb);
					}
				}

				Element releatedElement = null;
				if (validNeighbours.size() > 0)
					releatedElement = validNeighbours.get(MathUtils.random(0, validNeighbours.size() - 1));

				// A null value means no free neighbour; the producer stays in the map for the
				// explode branch below.
				releatedElements.put(element, releatedElement);
			}
		}

		if(releatedElements != null && releatedElements.size() > 0) {
			for(Element ele : releatedElements.keySet()) {
				Element releatedEle = releatedElements.get(ele);
				FrozenProducer frozenProducer = ele.electricEffect;
				BubbleProducer bubbleProducer = ele.shieldEffect;

				//播放ProducerElement创建动画。
				com.esotericsoftware.spine.AnimationState.TrackEntry createTrackEntry = null;
				// A producer with both effects is handled as frozen.
				if(frozenProducer!=null) {
					// create is started, then looping idle is set on track 0, and the listener is
					// attached to the create entry.
					createTrackEntry = frozenProducer.producerActor.play("create", false);
					frozenProducer.producerActor.setAnimation(0,"idle",true, 0);
					createTrackEntry.setListener(new ProducerAnimationListener(frozenProducer,null));
				}
				else if(bubbleProducer!=null) {
					createTrackEntry = bubbleProducer.producerActor.play("create", false);
					bubbleProducer.producerActor.setAnimation(0,"idle",true, 0);
					createTrackEntry.setListener(new BubbleProducerAnimationListener(bubbleProducer,null));
				}

				Runnable callback = null;
				SpineActor connectBoltActor = null;

				if(frozenProducer!=null) {
					callback = new FrozenStateRunnable(this, releatedEle);
					connectBoltActor = new SpineActor("game/frozenProducer");
				}
				else if(bubbleProducer!=null) {
					callback = new CoveringStateRunnable(this, releatedEle);
					connectBoltActor = new SpineActor("game/coveringProducer");
				}

				// The bolt starts hidden at the producer cell's origin plus 32.5 on both axes.
				connectBoltActor.play("idle", true);
				connectBoltActor.setVisible(false);
				Vector2 pos = context.cellOriginInStage(ele.column, ele.row);
				connectBoltActor.setPosition(pos.x + 32.5f, pos.y + 32.5f);

				context.getStage().addActor(connectBoltActor);
				if(releatedEle != null) {
					Vector2 rpos = context.cellOriginInStage(releatedEle.column, releatedEle.row);
					FallAction fa = CoinSplitUtil.createFall(rpos.x + 32.5f, rpos.y + 32.5f, 50, 0.3f, null);
					RunnableAction ra = Actions.run(new FrozenSoundRunnable(this));
					// Waits 0.6 s, shows the bolt, plays the frozen sound, falls 0.3 s to the
					// target with height 50, applies the new state, then removes itself.
					connectBoltActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true) , ra , fa, Actions.run(callback), Actions.removeActor()));
				} else {
					// No target: the explode sound plays at once, and the bolt falls 300 to 500
					// units to the left or right, down to y = -200.
					SoundPlayer.play("game/sound.producer.explode");
					int distMin = 300;
					int distMax = 500;
					float distance = MathUtils.random(distMin,distMax);
					float xOffset =  0f + (MathUtils.randomBoolean()?-distance:distance);

					// The height covers the drop to -200 plus 200 more: a bolt at y 400 gets 400 +
					// 200 + 200 = 800, falling over 2 s.
					float height = (pos.y - (-200)) + 200f;
					FallAction fa = CoinSplitUtil.createFall(pos.x + xOffset, -200, height, 2f, null);
					connectBoltActor.addAction(Actions.sequence(Actions.delay(0.6f), Actions.visible(true) , fa, Actions.removeActor()));
				}
			}

			// Dispatch runs on its own 0.5 s timer, before the bolts appear at 0.6 s, so targets
			// change state after the next task has been dispatched.
			context.addAction(Actions.delay(500/1000f,Actions.run(new Runnable() {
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
