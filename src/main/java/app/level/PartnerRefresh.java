/*
 * Moves the shooter queue along: the next element becomes the shot, and a new next element is
 * built from the lookahead. When a new one exists, a first-use guide is shown for at most one full
 * partner, checked in the order A, C, D, E. Finally it updates the trail texture and clears the
 * board's busy flag.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.util.Map;

import app.element.factory.ElementFactory;
import app.guide.GuideManager;

public class PartnerRefresh implements Runnable{
	public final LevelView owner;

	public PartnerRefresh( LevelView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The shot takes the old next element even when the lookahead is empty; nextElement is
		// then set to null.
		owner.shotElement = owner.nextElement;
		Map<String, String> prototype = owner.pollLookahead();
		if(prototype != null){
			owner.nextElement = ElementFactory.createElement(0,0, prototype, owner.context.boardView);
			// Centres the new element in the next-element holder at 0.8 scale.
			owner.nextElement.setPosition(((Group) owner.registry.nextHolder).getWidth()/2, ((Group) owner.registry.nextHolder).getHeight()/2, Align.center);
			owner.nextElement.setScale(0.8f);
			((Group) owner.registry.nextHolder).addActor(owner.nextElement);
			PartnerPanel.PartnerActor partnerA = owner.context.partnerPanel.partnerActors.get("A");
			PartnerPanel.PartnerActor partnerC = owner.context.partnerPanel.partnerActors.get("C");
			PartnerPanel.PartnerActor partnerD = owner.context.partnerPanel.partnerActors.get("D");
			PartnerPanel.PartnerActor partnerE = owner.context.partnerPanel.partnerActors.get("E");

			// A guide is shown only while getGuide still returns it for that key; because of the
			// else-if chain, only the first qualifying partner's guide shows per refresh.
			if (partnerA != null && partnerA.isFull() && GuideManager.getInstance().getGuide("first_time_partner_use_A") != null) {
				GuideManager.getInstance().showGuideWithCallbacks("first_time_partner_use_A", owner.getStage().getRoot(), null, null);
			} else if (partnerC != null && partnerC.isFull() && GuideManager.getInstance().getGuide("first_time_partner_use_C") != null) {
				GuideManager.getInstance().showGuideWithCallbacks("first_time_partner_use_C", owner.getStage().getRoot(), null, null);
			} else if (partnerD != null && partnerD.isFull() && GuideManager.getInstance().getGuide("first_time_partner_use_D") != null) {
				GuideManager.getInstance().showGuideWithCallbacks("first_time_partner_use_D", owner.getStage().getRoot(), null, null);
			} else if (partnerE != null && partnerE.isFull() && GuideManager.getInstance().getGuide("first_time_partner_use_E") != null) {
				GuideManager.getInstance().showGuideWithCallbacks("first_time_partner_use_E", owner.getStage().getRoot(), null, null);
			}
		}else{
			owner.nextElement = null;
		}
		owner.updateTrailTexture();
		// Clearing busy last lets partner taps act again.
		owner.levelState.busy = false;
	}
}
