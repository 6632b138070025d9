/*
 * Builds and runs the level's partner characters. The constructor reads the level's partner map
 * and creates a PartnerActor for each key A, C, D and E that has a positive count, which becomes
 * that partner's charge capacity. Each actor is centred on its slot group from the partnerView
 * template, and all of them start hidden. Each actor keeps its charge, a numeric state moved along
 * by Spine animation listeners, and the flags powered, using and busy. refreshVisuals turns a full
 * charge into a pulsing use button. use resets the charge and launches an element of the partner's
 * type toward the launch point, ending in ResetPartner.
 */
package app.level;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.widget.GameHelpers;
import app.widget.PanelLoader;
import app.spine.SpineActor;
import app.element.factory.ElementFactory;
import app.game.elements.Board;
import app.game.elements.Element;
import app.game.elements.GameContext;
import util.EffectPlayer;
import app.util.SoundPlayer;
import app.util.UiBinder;

public class PartnerPanel {

	public LevelView owner;
	public GameContext gameState;
	public Board state;
	/**
	 * Maps each partner key to its required charge, from the level data; if it is null or empty,
	 * no partners are made.
	 */
	public Map<String,Integer> partnerCounts;
	/**
	 * Holds only the partners that were created, keyed A, C, D or E.
	 */
	public Map<String,PartnerActor> partnerActors;

	public PartnerPanel(LevelView levelView) {
		this.owner = levelView;
		this.gameState = levelView.context;
		this.state = levelView.levelState;
		this.partnerCounts = this.state.levelData.getPartnerMap();

		Group group = GameHelpers.createTemplate("partnerView", Group.class);
		Group groupR = (Group) group.findActor("groupR");
		Group groupB = (Group) group.findActor("groupB");
		Group groupP = (Group) group.findActor("groupP");
		Group groupY = (Group) group.findActor("groupY");

		partnerActors = new HashMap<>();

		if(partnerCounts != null && partnerCounts.size() > 0){
			PartnerActor partnerA = createPartner("A", ElementType.bomb);
			PartnerActor partnerC = createPartner("C", ElementType.horizontal);
			PartnerActor partnerD = createPartner("D", ElementType.vertical);
			PartnerActor partnerE = createPartner("E", ElementType.tint);

			if(partnerD != null){
				// Centres the partner horizontally on its slot group and puts it at the group's y.
				partnerD.setPosition(groupP.getX()+groupP.getWidth()/2-partnerD.getWidth()/2,groupP.getY());
				levelView.addActor(partnerD);
				partnerActors.put("D",partnerD);
			}
			if(partnerE != null){
				partnerE.setPosition(groupY.getX()+groupY.getWidth()/2-partnerE.getWidth()/2,groupY.getY());
				levelView.addActor(partnerE);
				partnerActors.put("E", partnerE);
			}

			if(partnerA != null){
				partnerA.setPosition(groupR.getX()+groupR.getWidth()/2-partnerA.getWidth()/2,groupR.getY());
				levelView.addActor(partnerA);
				partnerActors.put("A",partnerA);
			}
			if(partnerC != null){
				partnerC.setPosition(groupB.getX()+groupB.getWidth()/2-partnerC.getWidth()/2,groupB.getY());
				levelView.addActor(partnerC);
				partnerActors.put("C",partnerC);
			}
		}

		if(partnerActors.size() > 0){
			for (PartnerActor partnerActor : partnerActors.values()) {
				partnerActor.setVisible(false);
			}
		}
	}


	/**
	 * Adds amount to the partner whose key equals elementType.code and refreshes it; a type with
	 * no matching partner is ignored. Charge is not capped, so it can pass maxCharge while isFull
	 * stays true.
	 */
	public void addCharge(ElementType elementType, int amount){
		PartnerActor partnerActor = partnerActors.get(elementType.code);
		if(partnerActor != null){
			partnerActor.charge += amount;
			partnerActor.refreshVisuals();
		}
	}
	/**
	 * Returns null when the key is absent or its count is zero or negative, so callers must
	 * null-check.
	 */
	public final PartnerActor createPartner(String name, ElementType type){
		Integer count = partnerCounts.get(name);
		if(count != null && count > 0){
			return new PartnerActor(name, count, type);
		}
		return null;
	}

	public class PartnerActor extends Group{
		public static final int NONE = 0;

		public String name;
		// 1 idle, 3 hungry, 4 powering up, 5 powered, 6 feeding
		public int state = NONE;
		public ElementType type;
		public int charge;
		public int maxCharge;
		/**
		 * powered means the power-up has already played for the current full charge; using lasts
		 * from use until ResetPartner; busy means a feed is in flight.
		 */
		public boolean powered, using, busy;
		public long lastActionTime, hungryDelay;
		public Actor useButton;
		public SpineActor roleAnim;
		public Group progressGroup;
		public Actor icon;
		public PanelLoader progressBar;

		public PartnerActor(String name, int maxCharge, ElementType type) {
			this.name = name;
			this.maxCharge = maxCharge;
			this.type = type;
			this.state = 1;
			System.currentTimeMillis();
			lastActionTime = System.currentTimeMillis();
			// Waits 18000 to 30000 ms, picked once per actor, before an idle partner may show
			// hunger.
			hungryDelay = MathUtils.random(18000, 18000 + 12000);
			String panelName = null;
			// Maps each key to its UI layout name; any other name leaves panelName null.
			switch (this.name){
				case "A":
					panelName = "partnerR";
					break;
				case "C":
					panelName = "partnerB";
					break;
				case "D":
					panelName = "partnerP";
					break;
				case "E":
					panelName = "partnerY";
					break;
			}

			UiBinder.bind(this, panelName);

			useButton = findActor("use");
			roleAnim = findActor("role");
			// Plays the role animation at 0.3 of normal speed.
			roleAnim.state.setTimeScale(0.3f);
			progressGroup = findActor("progressGroup");
			progressBar = findActor("progressBar");
			icon = findActor("img");

			// The bar runs from 0 to maxCharge, so setValue(charge) fills it proportionally; the
			// bar and the use button start hidden.
			progressBar.maxValue = maxCharge;
			progressBar.setValue(0);
			progressGroup.setVisible(false);
			useButton.setVisible(false);

			addListener(new PartnerClickListener(this));

			setName("partner" + name);
		}

		public boolean isFull(){
			return charge >= maxCharge;
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Runs only while the board waits for a shot, the partner is idle and hungryDelay ms
			// have passed since the last action. Setting state 3 stops it repeating until
			// IdleListener sets 1 after the boring clip, and resetting lastActionTime restarts the
			// wait.
			if (PartnerPanel.this.state.lost && state == 1 && System.currentTimeMillis()-lastActionTime >= hungryDelay) {
				lastActionTime = System.currentTimeMillis();
				SoundPlayer.play("game/sound.hungry.role."+name);
				state = 3;
				roleAnim.setAnimation(0, "hungry", false);
				com.esotericsoftware.spine.AnimationState.TrackEntry track = roleAnim.addAnimation(0, "boring", false, 0);
				roleAnim.addAnimation(0, "idle", true, 0);
				track.setListener(new IdleListener(this));
			}
		}

		public final void refreshVisuals(){
			// Once the level is won, the button and the bar are hidden whatever the charge.
			if(PartnerPanel.this.state.won){
				useButton.setVisible(false);
				progressGroup.setVisible(false);
			}else{
				progressBar.setValue(charge);
				if(isFull()){
					// powered makes the sound, pulse and animation play once per fill; use clears
					// it.
					if(!powered){
						powered = true;
						useButton.setVisible(true);
						// Pulses the scale between 0.8 and 1, one second each way, until the
						// not-full branch clears it.
						useButton.addAction(forever(sequence(scaleTo(0.8f,0.8f, 1), scaleTo(1,1, 1))));
						progressGroup.setVisible(false);
						SoundPlayer.play("game/sound.role.powerup");
						state = 4;
						com.esotericsoftware.spine.AnimationState.TrackEntry track = roleAnim.setAnimation(0, "power", false);
						roleAnim.addAnimation(0, "prepare", true, 0);
						// PowerEndListener sets state 5 when the power clip ends, and prepare
						// keeps looping after it.
						track.setListener(new PowerEndListener(this));
						gameState.powerView.setVisible(true);
					}
				}else{
					// When not full, stops the pulse, resets the button's scale and shows the
					// progress bar instead.
					useButton.setScale(1f);
					useButton.clearActions();
					useButton.setVisible(false);
					progressGroup.setVisible(true);
				}
			}

		}

		/**
		 * Refuses to fire while the current shot is a vertical or horizontal booster. Otherwise it
		 * plays the use clip and resets charge and powered at once. After 0.3 s it spawns an
		 * element of this partner's type above the launch point; the element fades in, waits, then
		 * moves and shrinks onto the launch point, where ResetPartner runs.
		 */
		public void use(){
			Element shotElement = getPanel().owner.shotElement;
			if (shotElement != null && (shotElement.type.code.equals(BoosterType.boosterVertical.code) || shotElement.type.code.equals(BoosterType.boosterHorizontal.code))) {
				return;
			}
			SoundPlayer.play("game/sound.role.use");
			lastActionTime = System.currentTimeMillis();
			using = true;
			// Clearing lost makes PartnerClickListener ignore taps and stops act's hunger check
			// while the partner fires.
			PartnerPanel.this.state.lost = false;
			roleAnim.reset();
			roleAnim.playAnimation(0, "use", false, true, new Runnable() {
				@Override
				public void run() {
					state = 1;
					LevelView view = getPanel().owner;
					Vector2 pt = view.launchPoint;
					// When the use clip finishes, returns to idle and plays the skillBall effect
					// 180 units above the launch point, where the spawned element appears.
					EffectPlayer.play("game/skillBall", 1.6f, null, "explode", pt.x, pt.y + 180, view.getStage());
				}
			});
			roleAnim.addAnimation(0, "idle", true, 0);

			powered = false;
			// Charge drops to zero now, but the bar is only redrawn when ResetPartner calls
			// refreshVisuals.
			charge = 0;
			addAction(delay(0.3f, run(new Runnable() {
				@Override
				public void run() {
					Vector2 pt = getPanel().owner.launchPoint;
					float x = pt.x;
					float y = pt.y + 180;

					Map<String, String> elementMap = new HashMap<>();
					elementMap.put("elements", type.code);
					Element element = ElementFactory.createElement(0, 0, elementMap, getPanel().owner.context.boardView);
					// Placed 180 units above the launch point at 1.5x scale, and hidden until its
					// action sequence fades it in.
					element.setPosition(x, y, Align.center);
					element.setVisible(false);
					element.setScale(1.5f);
					getPanel().owner.getStage().addActor(element);


					element.addAction(sequence(alpha(0), visible(true), alpha(1, 0.2f, Interpolation.pow2In), delay(0.3f),
							parallel(
									moveToAligned(getPanel().owner.launchPoint.x, getPanel().owner.launchPoint.y, Align.center,
											0.4f, Interpolation.pow3In),
									scaleTo(1, 1, 0.4f, Interpolation.pow3In)),
							Actions.run(new ResetPartner(PartnerActor.this)),
							Actions.removeActor()
					));
				}
			})));
		}
		/**
		 * Gives collaborators that hold only the actor access to its outer panel.
		 */
		final PartnerPanel getPanel(){
			return PartnerPanel.this;
		}
	}
}
