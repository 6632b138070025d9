/*
 * Runs the pet care screen, where the player feeds, dresses and bathes a dog, cat, pig or rabbit.
 * initScreenUIs binds the XML layout, shows the dog, builds one ItemGroup each for food, clothing
 * and soap, and opens the eat tab. The eat, dress and bathe tabs open only once the matching level
 * is unlocked. Food and soap are dragged as a ghost actor onto the pet's rectangle; soap leaves
 * bubbles, and at 40 bubbles a shower head drops in that the player sprays with to finish the
 * bath. Each change adds the pet type to submitTypes, and checkSubmit uploads those pets when the
 * player leaves with the back button, while the progress bar tracks the happy value and offers a
 * reward at the level's cap.
 */
package cn.lorrolix.screens;

import app.AdManager;
import app.UserStore;
import app.dialog.BuyCoinDialog;
import app.dialog.RewardDialog;
import app.dress.ClothingItem;
import app.dress.DraggableItem;
import app.dress.FoodItem;
import app.dress.ItemGroup;
import app.dress.PetGift;
import app.dress.ShowerHead;
import app.dress.SoapBubble;
import app.dress.SoapBubblePool;
import app.dress.SoapItem;
import app.effect.EffectPresets;
import app.element.factory.ElementFactory;
import app.guide.GuideManager;
import login.LoginServiceImpl;
import app.pet.PetSaveCallback;
import app.pet.PetSystemSaveCallback;
import app.pet.PetSystemStore;
import app.pet2.CatPet;
import app.pet2.DogPet;
import app.pet2.PigPet;
import app.pet2.Pet;
import app.pet2.RabbitPet;
import app.config.RewardEntry;
import app.scene.MessageFactory;
import app.scene.PetDialogue;
import app.screenui.MenuViews;
import app.screenui.ConsentDialogBuilder;
import app.service.AnalysisService;
import app.login.LoginService;
import app.widget.TipDialog;
import app.user.GameUser;
import v4.Logger;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiUtil;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.petsystem.enums.CategoryType;
import cn.lorrolix.petsystem.enums.ClothingState;
import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.restful.entities.PetSystem;
import cn.lorrolix.petsystem.restful.services.PetInfoService;
import cn.lorrolix.petsystem.restful.services.PetSystemService;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RemoveActorAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import gift.ReceivePetGiftDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 宠物穿衣界面.
 */
public class DressScreen extends VScreen {

	/**
	 * Clothing item being previewed while the buy panel is open; it is set by tryOnAndShowBuy and
	 * set back to null after a purchase or by tryOffAndHideBuy.
	 */
	public ClothingItem currClotingItem;
	/**
	 * The single ghost actor that follows the finger, shared by the food and soap listeners; it is
	 * null between gestures and reset in each touchUp.
	 */
	public Actor currDragActor;
	/**
	 * Last soap item pressed or used for bubbles; checkFinishBathe can only complete a bath while
	 * this is non-null, and it is set back to null after bathing.
	 */
	public SoapItem currSoapItem;
	/**
	 * Speech bubble of the current pet, replaced each time setPet runs.
	 */
	public PetDialogue dialogue;


	/**
	 * The three item groups live side by side in ui.bottomGroup, and the switchTo methods pick
	 * which one is visible.
	 */
	public ItemGroup foodItems;
	public ItemGroup clothingItems;
	public ItemGroup bathItems;
	public Pet pet;
	/**
	 * Time in milliseconds of the last bubble spawned; it is shared by all soap items, so bubbles
	 * from any soap come at least 50 ms apart.
	 */
	public long lastBubbleTime=0;
	/**
	 * Pet bounds in stage coordinates, assigned only in setPet; drop and wash checks test the
	 * finger position against it.
	 */
	public Rectangle petScopeRect;
	public PetType petType;
	/**
	 * Stage-space bounds of the showerHeadScope group, computed after layout; the shower head drag
	 * is clamped inside it.
	 */
	public Rectangle showerHeadScopeRect;
	/**
	 * Pet types changed since the last upload; as a set it holds each type once however many edits
	 * were made.
	 */
	public Set<PetType> submitTypes=new HashSet<PetType>();

	/**
	 * Root group returned by bindUI, used as the coordinate frame when repositioning the shower
	 * head.
	 */
	public Group contentGroup;

	public PetGift petGift;

	public ShowerHead showerHead;

	/**
	 * Holds the live bubbles; its bubbles list is what the 40-bubble threshold and the
	 * finished-bath check count.
	 */
	public SoapBubblePool soapBubblePool;

	/**
	 * True while the shower head is down and usable; it stops checkShowShowerHead from replaying
	 * the drop animation, and hideShowerHead clears it.
	 */
	public boolean showerHeadIsOk;

	// widgets of the screen xml
	public MenuViews ui=new MenuViews();

	// reuse
	public Vector2 temp=new Vector2();
	/**
	 * temp and temp2 are scratch vectors reused across listeners, so a value read from them must
	 * be used before the next set call overwrites it.
	 */
	public Vector2 temp2=new Vector2();

	/**
	 * Construction only passes the game to VScreen; widgets and items are built later in
	 * initScreenUIs.
	 */
	public DressScreen (VGame game) {
		super(game);
	}

	// addClothingListener – wires click on ClothingItem card; state machine: notOwn→tryOnAndShowBuy; own→wear(false); wearing→takeOff.
	private void addClothingListener(final ClothingItem clothingItem) {
		// The item's state picks the branch: an unowned item is previewed with the buy panel, a
		// worn one is taken off, and an owned one is worn without adding happy value.
		clothingItem.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				//if item is not owned
				if(clothingItem.state==ClothingState.notOwn) {
					//item没有,那么试用衣服,弹出购买
					tryOnAndShowBuy(clothingItem);
				}
				//if item is used, so take it off 
				else if(clothingItem.state==ClothingState.wearing) {
					takeOff(clothingItem);
				}
				//if item is owned, so use it
				else if(clothingItem.state==ClothingState.own) {
					wear(clothingItem,false);
				}
			}
		});
	}

	// addFoodListener – wires drag-drop for food items; touchDragged creates follow-actor; touchUp eats if dropped inside pet scope.
	private void addFoodListener(final FoodItem item) {
		item.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Refusing the touch when the stock is zero or less means drag and touchUp events
				// never reach this listener for an empty item.
				if(item.count<=0) return false;
				
				SoundPlayer.playSound("common/sound.button.click");
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {				
				//fast click
				Long lastTouchTime=(Long)item.getUserObject();
				// The first drag event of a gesture stamps its time in the item's user object;
				// touchUp clears it, so each new gesture starts fresh.
				if(lastTouchTime==null) {
					lastTouchTime=System.currentTimeMillis();
					item.setUserObject(lastTouchTime);
				}
				long now=System.currentTimeMillis();
				long elapsed=now-lastTouchTime;
				// Drag events in the first 50 ms of a gesture are ignored, so a quick tap never
				// spawns a ghost; for example, with a stamp of 1000, events up to 1050 return and
				// one at 1051 creates the actor.
				if(elapsed<=50) {
					return;
				}

				// pos is the shared temp vector; newDragActor reads it at once, before anything
				// else reuses temp.
				Vector2 pos=item.localToStageCoordinates(temp.set(x, y));
				//if exits drag actor,move it
				if(currDragActor!=null) {					
					currDragActor.setPosition(pos.x-currDragActor.getWidth()/2, pos.y-currDragActor.getHeight()/2);
				}
				//if not exits dragActor, make a new one
				else {
					try {
						// The ghost is created on the first drag event past the throttle, then
						// only moved on later events.
						currDragActor=newDragActor(item,pos);
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x2, float y, int pointer, int button) {
				// A fresh vector is used here rather than temp.
				Vector2 pos=item.localToStageCoordinates(new Vector2(x2,y));
				
				//if could drag to editer
				if(currDragActor!=null) {
					// Dropped inside petScopeRect: the food is eaten at once, and the ghost flies
					// to the pet's feed position, shrinks to 0.6 over 0.2 s, waits 0.2 s and
					// removes itself.
					if(canDragedToEditer(item,pos)) {
						Vector2 targetPos=pet.getFeedPosition();
						eat(item);
						
						//then, drop food to content group, and play the eat aniamtion
						Action act1=Actions.moveToAligned(targetPos.x, targetPos.y, Align.center,0.2F);
						Action act2=Actions.scaleTo(0.6F, 0.6F, 0.2F);
						ParallelAction act3=Actions.parallel(act1,act2);
						
						Action act4=Actions.delay(0.2F);
					
						Action act5=Actions.removeActor();
						SequenceAction seq=Actions.sequence(act3,act4,act5);
						currDragActor.addAction(seq);
					}
					//otherwise, drop to food repo group
					else {
						// Missed drop: the ghost flies back to the centre of the item's primary
						// image in stage coordinates, then removes itself.
						Vector2 targetPos=((Image)item.views.primary).localToStageCoordinates(new Vector2(((Image)item.views.primary).getWidth()/2,((Image)item.views.primary).getHeight()/2));
						SequenceAction seq=Actions.sequence(Actions.moveToAligned(targetPos.x, targetPos.y, Align.center,0.2F),Actions.removeActor());
						currDragActor.addAction(seq);
					}	
					// Clearing the reference right away lets the running actions finish on the
					// detached ghost while the next gesture builds a new one.
					currDragActor=null;
				}
				
				// Resets the throttle stamp even after a plain tap that made no ghost.
				item.setUserObject(null);
			}
		});
	}

	// addSoapListener – wires drag-drop for soap items; touchDragged spawns bubbles on the pet; touchUp asks for more bubbles when fewer than 40.
	private void addSoapListener(final SoapItem item) {
		item.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Same stock gate as food: an empty soap never starts the soap music or becomes
				// currSoapItem.
				if(item.count<=0) return false;

				SoundPlayer.playMusic("music.soap.use", 1.f, false);
				SoundPlayer.playSound("common/sound.button.click");
				// Recorded on touch-down, so checkFinishBathe has a soap to apply even if no
				// bubble was spawned in this gesture.
				currSoapItem=item;
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {				
				//fast click
				Long lastTouchTime=(Long)item.getUserObject();
				if(lastTouchTime==null) {
					lastTouchTime=System.currentTimeMillis();
					item.setUserObject(lastTouchTime);
				}
				long now=System.currentTimeMillis();
				long elapsed=now-lastTouchTime;
				// Same 50 ms start-of-gesture throttle as the food listener, using this soap
				// item's own user object.
				if(elapsed<=50) {
					return;
				}

				Vector2 pos=item.localToStageCoordinates(temp.set(x, y));
				//if exits drag actor,move it
				if(currDragActor!=null) {
					currDragActor.setPosition(pos.x-currDragActor.getWidth()/2, pos.y-currDragActor.getHeight()/2);
				}
				//if not exits dragActor, make a new one
				else {
					try {
						currDragActor=newDragActor(item,pos);
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				
				//if it in right place, let it drop
				if(canWash(item,pos)){
					now=System.currentTimeMillis();
					// Bubble spawning is limited to one per 50 ms while the finger is over the
					// pet, so reaching 40 bubbles takes at least about two seconds of rubbing.
					if(now-lastBubbleTime>50) {
						lastBubbleTime=System.currentTimeMillis();
						SoapType soapType=item.soapType;
						SoapBubble bubble=new SoapBubble(UiUtil.loadRegion(soapType.bubbleImageName));
						bubble.setSize(soapType.width, soapType.height);
						bubble.setPosition(pos.x, pos.y, Align.center);
						bubble.setOrigin(Align.center);
						bubble.getColor().a=0.8F;
						// Each bubble idles for a random 2 to 5 seconds, then pulses to 1.1 scale
						// and back over two seconds, looping forever.
						bubble.addAction(Actions.forever(Actions.sequence(Actions.delay(MathUtils.random(2, 5)),
								Actions.scaleTo(1.1F, 1.1F, 1.0F), Actions.scaleTo(1.0F, 1.0F, 1.0F))));
						soapBubblePool.addActor(bubble);
						// The bubble is registered both as a child actor and in the bubbles list;
						// the list is what the counts and the cap below use.
						bubble.pool=soapBubblePool;
						soapBubblePool.bubbles.add(bubble);
						//keep at most 200 bubbles, dropping the oldest
						if(soapBubblePool.bubbles.size()>200) {
							// When the 201st bubble is added, the oldest one at index 0 is taken
							// out of the list and popped, so the list never holds more than 200.
							soapBubblePool.bubbles.remove(0).pop();
						}
						currSoapItem=item;

						//check if enough bubbles to pop up show head
						checkShowShowerHead();
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Vector2 pos=item.localToStageCoordinates(new Vector2(x,y));
				
				//if exits drag actor
				if(currDragActor!=null) {
					//dropped on the pet, shrink it away
					if(canDragedToEditer(item,pos)) {
						// Over the pet the ghost just shrinks to nothing in 0.2 s; nothing is used
						// up here, because the soap is used up only when the bath completes.
						ScaleToAction act1=Actions.scaleTo(0, 0, 0.2F);
						RemoveActorAction act2=Actions.removeActor();
						SequenceAction seq1=Actions.sequence(act1,act2);
						currDragActor.addAction(seq1);
					}
					else {
						Vector2 targetPos=((Image)item.views.primary).localToStageCoordinates(new Vector2(((Image)item.views.primary).getWidth()/2,((Image)item.views.primary).getHeight()/2));
						SequenceAction act1=Actions.sequence(Actions.moveToAligned(targetPos.x, targetPos.y, Align.center,0.2F),Actions.removeActor());
						currDragActor.addAction(act1);
					}
					currDragActor=null;
				}
				item.setUserObject(null);
				
				// Under 40 bubbles the pet asks for more; at 40 or more the shower head is already
				// down.
				boolean soapIsOK=soapBubblePool.bubbles.size()>=40;
				if(!soapIsOK) {
					pet.say("vstory/bathe_need_bubbles");
				}
				
				// Stops the soap music whether or not any bubble was made.
				SoundPlayer.stopMusic("music.soap.use");
			}
		});
	}

	// bathe – applies soap to pet, consumes item, analytics, adds pet type to submit set.
	private void bathe(SoapItem item) {
		// Called only from checkFinishBathe once every bubble is gone; it does not refresh the
		// happy value itself, because its caller does that.
		SoundPlayer.playSound("game/sound.bathe.finished");
		
		SoapType soapType=item.soapType;
		pet.bathe(soapType);

		// One unit of this soap is used up per completed bath, not per bubble.
		item.consume();
		
		submitTypes.add(pet.getPetType());
		
		//analysis
		if("c1".contains(soapType.code)) {
			// contains is a substring test on the text "c1", so a code "c1" passes, as would any
			// fragment of that text.
			AnalysisService analysisSevice=LorroLix.analysisSevice;
			if(analysisSevice!=null) {
				analysisSevice.logEvent("feed_"+soapType.code);
			}
		}
	}

	// canDragedToEditer – returns true if drag position falls inside petScopeRect (pet hit area).
	private boolean canDragedToEditer(DraggableItem item, Vector2 pos) {
		// The item argument is not used; only the stage position matters.
		if(petScopeRect.contains(pos)) {
			return true;
		}
		return false;
	}

	// canWash – returns true if soap drag position is inside petScopeRect.
	private boolean canWash(DraggableItem item, Vector2 pos) {
		// Uses the same pet rectangle as the drop test, so bubbles appear exactly where a soap
		// drop would count.
		if(petScopeRect.contains(pos)) {
			return true;
		}
		return false;
	}

	// checkEvent – fires one-time analytics events: enter_feed_first (first visit flag) then enter_feed each visit.
	private void checkEvent() {
		//use prefs to mark the first enter
		String key="event_enter_feed_first";
		// The flag is kept in UserStore settings, so enter_feed_first is logged once per install
		// while it persists.
		boolean eventEnterEditerFirst=PrefsUtil.getBoolean(UserStore.getInstance().settings, key,false);
		if(!eventEnterEditerFirst) {
			AnalysisService analysisSevice=LorroLix.analysisSevice;
			if(analysisSevice!=null) {
				analysisSevice.logEvent("enter_feed_first");
			}
			// The last argument true is passed to PrefsUtil.putBoolean together with the flag
			// value.
			PrefsUtil.putBoolean(UserStore.getInstance().settings, key,true,true);
		}
		
		// enter_feed is logged on every call, including the first.
		AnalysisService analysisSevice=LorroLix.analysisSevice;
		if(analysisSevice!=null) {
			analysisSevice.logEvent("enter_feed");
		}
	}

	// checkFinishBathe – if all soap bubbles are gone, apply bathe + refresh happy value; else pause the shower head and show "need shower" message.
	private void checkFinishBathe() {
		// The bath counts as done only when spraying has emptied the bubbles list.
		boolean finishBathe=soapBubblePool.bubbles.isEmpty();
		if(finishBathe) {
			// If no soap was recorded, an empty pool falls through to the "need shower" branch
			// below.
			if(currSoapItem!=null) {
				bathe(currSoapItem);
				
				// The washed mark is stored before refreshHappyValue(true) runs, which may open
				// the reward dialog.
				PetSystemStore.getInstance().markWashed(pet.getPetType());
				refreshHappyValue(true);
				//reset
				currSoapItem=null;
				hideShowerHead();
				
				// The showerIsOK preference is set only on a completed bath.
				PrefsUtil.putBoolean(UserStore.getInstance().settings, "showerIsOK",true,true);
				return;
			}
		}
		// Any release that leaves bubbles brings the head back to the scope centre and has the pet
		// ask for more showering.
		pauseShowerHead();		
		pet.say("vstory/bathe_need_shower");
	}

	// checkShowShowerHead – moves the shower head into its scope when bubbles>=40 and not already shown; saves soapIsOK flag.
	private void checkShowShowerHead() {
		//if no need show head
		boolean soapIsOK=soapBubblePool.bubbles.size()>=40;
		// Returns below 40 bubbles, and also when the head is already down, so the drop animation
		// runs once per bath.
		if(!soapIsOK || showerHeadIsOk) {
			return;
		}
		// The flag is set before the animation starts, so more bubbles spawned during the 0.6 s
		// drop do not queue another one.
		showerHeadIsOk = true;
		
		float x=ui.headerGroup.getX(Align.center);
		float y=ui.headerGroup.getY(Align.center);
		// The head moves onto the centre of the scope group with a swing-out ease, and touch is
		// enabled only at the end of the sequence, so it cannot be grabbed mid-flight.
		SequenceAction act1=Actions.sequence(Actions.moveToAligned(x, y, Align.center, 0.6F, Interpolation.swingOut),Actions.touchable(Touchable.enabled));
		ui.centerGroup.addAction(act1);
		
		PrefsUtil.putBoolean(UserStore.getInstance().settings, "soapIsOK",true,true);
		
		SoundPlayer.playSound("game/sound.shower.down");
	}

	// checkSubmit – uploads the changed pet infos and the pet system when the user is logged in.
	private void checkSubmit() {
		// Does nothing when no pet was changed since the last call.
		if(submitTypes.size()>0) {
			for(PetType petType:submitTypes) {
				// Each pet's record is read fresh from PetSystemStore, so the upload carries the
				// stored state, not the on-screen actors.
				PetInfo info=PetSystemStore.getInstance().loadPetInfo(petType);
				Logger.info("submitPetInfo() - info="+info);
				LoginService loginService= LorroLix.loginService;
				// Uploads happen only with a non-null login service that reports a logged-in user;
				// the cast assumes LorroLix.loginService is a LoginServiceImpl.
				if(loginService!=null && ((LoginServiceImpl) loginService).isLoggedIn()) {
					GameUser user= UserStore.getInstance().readUserState();
					info.setUserId(user.user.getId());
					// A positive id means the record exists on the server and is updated; a null
					// or non-positive id is set to null and saved as new, with a PetSaveCallback
					// holding the info and user.
					if(info.getId()!=null && info.getId()>0) {
						PetInfoService service=new PetInfoService();
						service.updatePetInfo(info, null);
					}
					else {							
						Logger.info("submitPetInfo() - begion,buildRoom="+info);

						info.setId(null);
						PetInfoService roomService=new PetInfoService();
						roomService.savePetInfo(info,new PetSaveCallback(info,user));
					}
				}
			}
			
			// The pet system record is sent once per call after the pet records, using the same
			// update-or-create rule on its id.
			PetSystem petSystem=PetSystemStore.getInstance().loadPetSystem();
			Logger.info("submitPetSystem() - petSystem="+petSystem);
			LoginService loginService= LorroLix.loginService;
			if(loginService!=null && ((LoginServiceImpl) loginService).isLoggedIn()) {
				GameUser user= UserStore.getInstance().readUserState();
				petSystem.setUserId(user.user.getId());
				if(petSystem.getId()!=null && petSystem.getId()>0) {
					PetSystemService service=new PetSystemService();
					service.updatePetSystem(petSystem, null);
				}
				else {							
					Logger.info("submitPetSystem() - begion,petSystem="+petSystem);

					petSystem.setId(null);
					PetSystemService roomService=new PetSystemService();
					roomService.savePetSystem(petSystem,new PetSystemSaveCallback(petSystem,user));
				}
			}
			
			// The set is cleared whether or not anything was sent.
			submitTypes.clear();
		}	
	}

	// eat – feeds food to pet, consumes item, refreshes happy value, analytics, adds pet type to submit set.
	private void eat(FoodItem item) {
		// Called from the food touchUp on a drop inside the pet rectangle, before the ghost
		// animation starts.
		SoundPlayer.playSound("game/sound.pet.eat");
		FoodType foodType=item.foodType;
		//let pet eat
		pet.feed(foodType);
		//show state
		item.consume();
		
		// Passing true lets this feeding open the reward dialog if it lifts the happy value to the
		// level's cap.
		refreshHappyValue(true);
		
		submitTypes.add(pet.getPetType());
		
		//analysis
		if("a1,a2".contains(foodType.code)) {
			// Substring test on "a1,a2": codes "a1" and "a2" pass, as would any fragment of that
			// text.
			AnalysisService analysisSevice=LorroLix.analysisSevice;
			if(analysisSevice!=null) {
				analysisSevice.logEvent("feed_"+foodType.code);
			}
		}
	}

	// hideShowerHead – slides shower head up out of view (moveBy y+500) and resets showerHeadIsOk flag so it can re-appear.
	private void hideShowerHead() {
		// Cleared first so the next time the count reaches 40, checkShowShowerHead can bring the
		// head down again.
		showerHeadIsOk = false;
		
		float x=ui.headerGroup.getX(Align.center);
		float y=ui.headerGroup.getY(Align.center);
		
		// Touch is disabled at once so the player cannot drag the head while it leaves.
		ui.centerGroup.setTouchable(Touchable.disabled);

		// The head snaps to the scope centre in 0.2 s, waits 0.5 s, then moves 500 units up over
		// 0.6 s.
		MoveToAction act1=Actions.moveToAligned(x, y, Align.center, 0.2F, Interpolation.swingOut);
		DelayAction act2=Actions.delay(0.5F);
		MoveByAction act3=Actions.moveBy(0, 500,0.6F);
		SequenceAction seq=Actions.sequence(act1,act2,act3);
		ui.centerGroup.addAction(seq);
		SoundPlayer.playSound("game/sound.shower.up");
	}

	// initPetGift – creates PetGift actor in the pet gift group.
	private void initPetGift() {
		// The gift actor is placed in leftGroup, whose click listener in bindListeners opens the
		// gift dialog.
		this.petGift=new PetGift();
		ui.leftGroup.addActor(petGift);
		UiUtil.setupActor(petGift);
	}

	// initShowerHead – creates ShowerHead particle actor at the back of the shower particle group.
	private void initShowerHead() {
		EffectPresets.EffectPreset preset=new EffectPresets.EffectPreset("watering");
		this.showerHead=new ShowerHead(preset);
		// allowCompletion is called right after creation, so no spray shows until the shower head
		// group's touchDown calls start.
		this.showerHead.effect.allowCompletion();
		// Inserted at index 0 so the particles draw behind the other children of footerGroup.
		ui.footerGroup.addActorAt(0,this.showerHead);
		
		UiUtil.setupActor(showerHead);
	}

	// newClothingItem – factory for ClothingItem; queries PetSystemStore to set correct initial state (notOwn/own/wearing).
	private ClothingItem newClothingItem(ClothingType type, PetType petType) {
		ClothingItem clothingItem=new ClothingItem(type);
		// The starting state comes from PetSystemStore for the given pet type, so the same
		// clothing can show different states for different pets.
		ClothingState state= PetSystemStore.getInstance().getClothingState(petType, type);
		clothingItem.setState(state);
		return clothingItem;
	}

	// newDragActor – creates the follow-finger ghost actor from item.createDragActor(), adds to stage at given position.
	private Actor newDragActor(DraggableItem item, Vector2 pos) {
		// The ghost's bottom-left corner is placed at pos; later drag events centre it on the
		// finger instead.
		Actor dragActor=item.createDragActor();		
		dragActor.setPosition(pos.x,pos.y);
		// Without a stage the ghost is returned without being shown.
		if(getStage()!=null)
			getStage().addActor(dragActor);
		return dragActor;
	}

	// newFoodItem – factory for FoodItem wrapping a FoodType enum.
	private FoodItem newFoodItem(FoodType type) {
		return new FoodItem(type);
	}

	// newSoapItem – factory for SoapItem wrapping a SoapType enum.
	private SoapItem newSoapItem(SoapType type) {
		return new SoapItem(type);
	}

	// pauseShowerHead – moves shower head back to the center of its scope.
	private void pauseShowerHead() {
		// Unlike hideShowerHead, this leaves showerHeadIsOk and touch as they are, so the player
		// can spray again.
		float x=ui.headerGroup.getX(Align.center);
		float y=ui.headerGroup.getY(Align.center);
		MoveToAction act1=Actions.moveToAligned(x, y, Align.center, 0.2F, Interpolation.swingOut);
		ui.centerGroup.addAction(act1);
	}

	// postProcessUI – aligns the named groups to the stage edges after ui XML load.
	private void postProcessUI() {
		// Called after the XML is bound and before showerHeadScopeRect is measured, so that rect
		// reflects the final layout.
		UiUtil.layoutGroup(ui.overlayGroup, stage, Align.top);
		UiUtil.layoutGroup(ui.contentGroup, stage, Align.bottom);
		UiUtil.layoutGroup(ui.settingsButton, stage, Align.topLeft);
		
		//LEFT
		UiUtil.layoutGroup(ui.leftGroup, stage, Align.topLeft);
	}

	// refreshClothingItems – rebuilds all ClothingItems with states from PetSystemStore; called on pet switch.
	private void refreshClothingItems(PetType petType) {
		// Fresh items with new listeners replace the old set through setItems, one per
		// ClothingType.
		ArrayList<DraggableItem> items=new ArrayList<DraggableItem>();
		for(ClothingType type:ClothingType.values()) {
			ClothingItem clothingItem=newClothingItem(type, petType);
			items.add(clothingItem);
			addClothingListener(clothingItem);
		}
		// Called only from resetPet after setPet, so the states are read for the new pet.
		clothingItems.setItems(items);
	}

	// refreshHappyValue – reads current/max happy values from PetSystemStore, updates the progress bar, optionally triggers reward popup at max.
	private void refreshHappyValue(boolean showReward) {
		PetSystemStore store=PetSystemStore.getInstance();
		// The current value is read from the store's delegate, cast to a Preferences object, under
		// the key "happyValue" with a default of 0.
		int currentValue=PrefsUtil.getInt((Preferences)store.delegate, "happyValue",0);
		ConsentDialogBuilder state=store.loadPetSystemState();
		// state.imageView holds the happy level as an Integer; a null or non-Integer value would
		// fail on this cast.
		int level=(Integer)state.imageView;
		int maxValue=100;
		// Caps by level: 0 gives 30, 1 gives 50, 2 gives 80, and 3 or higher gives 100; a negative
		// level keeps the default 100.
		if(level==0) {
			maxValue=30;
		}else if(level==1) {
			maxValue=50;
		}else if(level==2) {
			maxValue=80;
		}else if(level>=3) {
			maxValue=100;
		}
		
		// The bar's value is set before its maxValue.
		ui.menuButton.setValue(currentValue);
		ui.menuButton.maxValue=maxValue;
		
		// With showReward true and level 1, a value of 52 against a cap of 50 opens the reward;
		// the reward dialog's close callback calls this again with false, so the new level shows
		// without chaining a second dialog.
		if(showReward) {
			if(currentValue>=maxValue) {
				showReward();
			}
		}
	}

	// resetPet – switches active pet type; no-op if same type already selected.
	private void resetPet(PetType petType) {
		// Pressing the button of the pet already shown keeps its state, and the clothing list is
		// not rebuilt.
		if(this.petType!=null && this.petType==petType) {
			//same one
			return;
		}
		// setPet runs first, so refreshClothingItems and later clothing clicks read states for the
		// new pet.
		setPet(petType);
		refreshClothingItems(petType);
	}

	// setPet – spawns the correct Pet subclass, adds to roleGroup, creates PetDialogue speech bubble above it.
	private void setPet(PetType petType) {
		// Both clear and clearChildren are called on roleGroup before the new pet is added.
		ui.roleGroup.clear();
		
		this.petType=petType;
		ui.roleGroup.clearChildren();
		// Each of the four branches creates the matching Pet subclass for its PetType.
		if(petType==PetType.dog) {
			this.pet=new DogPet();
		}else if(petType==PetType.cat) {
			this.pet=new CatPet();
		}else if(petType==PetType.pig) {
			this.pet=new PigPet();
		}else if(petType==PetType.rabbit) {
			this.pet=new RabbitPet();
		}
		
		ui.roleGroup.addActor(this.pet);
		UiUtil.setupActor(this.pet);

		// The old speech bubble is taken off the stage before the new pet gets its own.
		if(this.dialogue!=null) {
			this.dialogue.remove();
		}
		// The dialogue sits 100 units left and 30 units up from the pet, and pet and dialogue hold
		// references to each other.
		this.dialogue=new PetDialogue();
		dialogue.offsetX=-100;
		dialogue.offsetY=30;
		dialogue.pet=this.pet;
		this.pet.dialogue=dialogue;
		
		// Added hidden, so the bubble shows only when the pet speaks.
		dialogue.setVisible(false);
		stage.addActor(dialogue);
		
		//refresh state of pet
		this.pet.refreshState();
		
		// The pet's bottom-left corner in stage space plus its size gives the hit rectangle; it is
		// captured at this moment only.
		Vector2 petPos=this.pet.localToStageCoordinates(new Vector2(0,0));
		Rectangle localWorldRect=new Rectangle(petPos.x,petPos.y,this.pet.getWidth(),this.pet.getHeight());
		this.petScopeRect=localWorldRect;
	}

	// showReward – picks a weighted reward (coins/booster/unlimited-life), shows RewardDialog; on close advances the happy level.
	private void showReward() {
		// On close the callback raises the level held in state.imageView by one, sets
		// state.buyButton to 0, saves, and redraws the bar without offering another reward.
		Runnable callback=new Runnable() {
			@Override
			public void run() {
				//refresh model
				PetSystemStore store= PetSystemStore.getInstance();
				ConsentDialogBuilder state=store.loadPetSystemState();
				state.imageView=(Integer)state.imageView+1;
				state.buyButton=0;
				store.savePetSystemState(state);
				
				refreshHappyValue(false);
			}
		};
		
		// The weights add up to 100: four coin amounts (10, 15, 10, 5), three boosters at 15 each,
		// and 30 minutes of unlimited life at 15.
		final HashMap<String,Integer> rewardsWeight=new HashMap<String, Integer>();
		//coin
		rewardsWeight.put("A", 10);
		rewardsWeight.put("B", 15);
		rewardsWeight.put("C", 10);
		rewardsWeight.put("D", 5);
		
		//boosters
		rewardsWeight.put("E", 15);
		rewardsWeight.put("F", 15);
		rewardsWeight.put("G", 15);
		//unlimit life
		rewardsWeight.put("H", 15);
		
		// Exactly one entry is added for any of the keys A to H; any other key would leave the
		// list empty.
		ArrayList<RewardEntry> rewardEntries=new ArrayList<RewardEntry>();
		
		String key=ElementFactory.pickWeightedKey(rewardsWeight);
		switch(key) {
		case "A": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.coin, 100);
			rewardEntries.add(rewardEntry);
			break;
		}
		case "B": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.coin, 150);
			rewardEntries.add(rewardEntry);
			break;
		}
		case "C": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.coin, 200);
			rewardEntries.add(rewardEntry);
			break;
		}
		case "D": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.coin, 300);
			rewardEntries.add(rewardEntry);
			break;
		}
		case "E": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.boosterA, 1);
			rewardEntries.add(rewardEntry);
			break;
		}
		case "F": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.boosterB, 1);
			rewardEntries.add(rewardEntry);
			break;
		}
		case "G": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.boosterC, 1);
			rewardEntries.add(rewardEntry);
			break;
		}
		case "H": {
			RewardEntry rewardEntry=new RewardEntry(RewardType.unlimitedLife30Min, 1);
			rewardEntries.add(rewardEntry);
			break;
		}
		}
		
		// onClose is set after show2 and before the dialog is added to the stage.
		RewardDialog dialog=new RewardDialog(rewardEntries);
		dialog.show2();
		// The dialog goes through UiUtil.addToStage and then stage.addActor.
		dialog.onClose=callback;
		UiUtil.addToStage(dialog, this.getStage());
		getStage().addActor(dialog);
	}

	// switchToBathe – shows the bathe tab: soap items, shower head and bubbles.
	private void switchToBathe() {
		//change view, bathe
		Drawable drawable=UiUtil.loadDrawable("dress/dressBg3");
		
		// The bathe tab swaps the background to dressBg3 and shows the shower head group and the
		// bubble pool, keeping any bubbles already made.
		ui.logoImage.setDrawable(drawable);
		
		//show
		foodItems.setVisible(false);
		clothingItems.setVisible(false);
		bathItems.setVisible(true);
		ui.centerGroup.setVisible(true);
		soapBubblePool.setVisible(true);
		
		//change button image
		ui.shareButton.getStyle().imageUp=UiUtil.loadDrawable("dress/eatOff");
		// The eat and dress buttons get their "off" images unconditionally here, because reaching
		// this tab requires level 29, and the dress tab unlocks at 14.
		ui.rankButton.getStyle().imageUp=UiUtil.loadDrawable("dress/dressOff");
		
		ui.soundButton.getStyle().imageUp=UiUtil.loadDrawable("dress/batheOn");
		
		// A clothing preview is undone when leaving for the bathe tab.
		tryOffAndHideBuy();
		
		// The guide manager is given "guide_bathe_first_time" with the stage root and null
		// callbacks.
		GuideManager.getInstance().showGuideWithCallbacks("guide_bathe_first_time", stage.getRoot(), null, null);
	}

	// switchToDress – shows the dress tab with the clothing items.
	private void switchToDress() {
		//change view, dress
		Drawable drawable=UiUtil.loadDrawable("dress/dressBg2");
		// The dress tab hides the shower head, hides the bubble pool and clears its bubbles, so a
		// half-finished bath is lost on switching.
		ui.logoImage.setDrawable(drawable);
		
		//show
		foodItems.setVisible(false);
		clothingItems.setVisible(true);
		bathItems.setVisible(false);
		ui.centerGroup.setVisible(false);
		soapBubblePool.setVisible(false);
		soapBubblePool.clearBubbles();
		
		//change button image
		ui.shareButton.getStyle().imageUp=UiUtil.loadDrawable("dress/eatOff");
		ui.rankButton.getStyle().imageUp=UiUtil.loadDrawable("dress/dressOn");
		
		// The bathe button shows its lock image until level 29 is unlocked; tryOffAndHideBuy is
		// not called, so an open buy panel stays.
		boolean level29Unlock=PetSystemStore.getInstance().isLevel29Unlocked();
		if(level29Unlock) {
			ui.soundButton.getStyle().imageUp=UiUtil.loadDrawable("dress/batheOff");
		}else {
			ui.soundButton.getStyle().imageUp=UiUtil.loadDrawable("dress/batheLock");
		}
		
		GuideManager.getInstance().showGuideWithCallbacks("guide_dress_first_time", stage.getRoot(), null, null);
	}

	// switchToEat – shows the eat tab with the food items.
	private void switchToEat() {
		//change view, eat
		Drawable drawable=UiUtil.loadDrawable("dress/dressBg1");
		// The eat tab also clears all bubbles, so switching away from bathe resets its progress.
		ui.logoImage.setDrawable(drawable);
		
		//show
		foodItems.setVisible(true);
		clothingItems.setVisible(false);
		bathItems.setVisible(false);
		ui.centerGroup.setVisible(false);
		soapBubblePool.setVisible(false);
		soapBubblePool.clearBubbles();
		
		// Any preview and the buy panel are dropped when moving to food.
		tryOffAndHideBuy();
		
		//change button image
		ui.shareButton.getStyle().imageUp=UiUtil.loadDrawable("dress/eatOn");
		
		// The dress and bathe buttons reflect their unlock state each time, since this is also the
		// tab opened at start-up.
		boolean level14Unlock=PetSystemStore.getInstance().isLevel14Unlocked();
		if(level14Unlock) {
			ui.rankButton.getStyle().imageUp=UiUtil.loadDrawable("dress/dressOff");
		}else {
			ui.rankButton.getStyle().imageUp=UiUtil.loadDrawable("dress/dressLock");
		}
		
		boolean level29Unlock=PetSystemStore.getInstance().isLevel29Unlocked();
		if(level29Unlock) {
			ui.soundButton.getStyle().imageUp=UiUtil.loadDrawable("dress/batheOff");
		}else {
			ui.soundButton.getStyle().imageUp=UiUtil.loadDrawable("dress/batheLock");
		}
		
		GuideManager.getInstance().showGuideWithCallbacks("guide_food_first_time", stage.getRoot(), null, null);
	}

	// takeOff – marks clothing as own, resets all clothingItems states, adds pet info to submit set.
	private void takeOff(ClothingItem clothingItem) {
		// The clicked item is set to own first, then the loop overwrites every item's state, this
		// one included, with what PetSystemStore reports.
		pet.dressUp(clothingItem.clothingType);
		clothingItem.setState(ClothingState.own);
		
		for(DraggableItem item:this.clothingItems.items) {
			ClothingItem currClothingItem=(ClothingItem) item;
			ClothingState state= PetSystemStore.getInstance().getClothingState(pet.getPetType(), currClothingItem.clothingType);
			currClothingItem.setState(state);
		}
		// Taking clothes off marks the pet for upload but adds no happy value.
		submitTypes.add(pet.getPetType());
	}

	// tryOff – reverts the try-on of the given clothing.
	private void tryOff(ClothingItem clothingItem) {
		if(clothingItem!=null){
			// Calls pet.swapClothing with the previewed item's type; a null item does nothing.
			pet.swapClothing(clothingItem.clothingType);
		}
	}

	// tryOffAndHideBuy – reverts try-on and hides the buy panel.
	private void tryOffAndHideBuy() {
		// Safe to call with no preview open, because tryOff ignores null.
		tryOff(currClotingItem);
		ui.topGroup.setVisible(false);
		currClotingItem=null;
	}

	// tryOn – applies try-on clothing to pet (preview).
	private void tryOn(ClothingItem clothingItem) {
		if(clothingItem!=null) {
			// Calls pet.takeOffClothing with the item's type to show the preview.
			pet.takeOffClothing(clothingItem.clothingType);
		}
	}

	// tryOnAndShowBuy – tries on item, shows buy panel, sets price label on buy button.
	private void tryOnAndShowBuy(ClothingItem clothingItem) {
		tryOn(clothingItem);
		ui.topGroup.setVisible(true);
		// The price label is filled from the clothing type, and the item is remembered so the buy
		// button knows what to charge.
		ui.playButton.label.setText(""+clothingItem.clothingType.price);
		currClotingItem=clothingItem;
	}

	// wear – marks clothing wearing, refreshes all clothing states, optionally adds happyValue and logs analytics.
	private void wear(ClothingItem clothingItem, boolean add) {
		ClothingType clothingType=clothingItem.clothingType;
		// The clicked item is marked wearing, then every item is reloaded from PetSystemStore, so
		// the store has the final say over this item's state as well.
		pet.equip(clothingType);
		clothingItem.setState(ClothingState.wearing);
		
		for(DraggableItem item:this.clothingItems.items) {
			ClothingItem currClothingItem=(ClothingItem) item;
			ClothingState state= PetSystemStore.getInstance().getClothingState(pet.getPetType(), currClothingItem.clothingType);
			currClothingItem.setState(state);
		}
		submitTypes.add(pet.getPetType());
		
		//add happyValue
		if(add) {
			// Only a purchase passes add=true; re-wearing owned clothes gives no happy value.
			PetSystemStore.getInstance().addHappyValue(clothingItem.clothingType.happyValue);
		}
		
		//analysis
		if("b1".contains(clothingType.code)) {
			// Substring test on "b1", logged under the same feed_ prefix as food and soap.
			AnalysisService analysisSevice=LorroLix.analysisSevice;
			if(analysisSevice!=null) {
				analysisSevice.logEvent("feed_"+clothingType.code);
			}
		}
	}

	/**
	 * Context values passed to this screen are ignored.
	 */
	@Override
	public void setContextMap(Map<String, Object> contextMap) {

	}

	@Override
	public void initProperties() {
		// Pending uploads are dropped when the screen's properties are initialised.
		this.submitTypes.clear();
	}

	@Override
	public void bindListeners() {
		// The four pet buttons are bound in XML order pet1 to pet4, switching to dog, cat, pig and
		// rabbit.
		ui.helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				resetPet(PetType.dog);
			}
		});
		
		ui.closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				resetPet(PetType.cat);
			}
		});
		
		ui.giftButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				resetPet(PetType.pig);
			}
		});
		
		ui.backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				resetPet(PetType.rabbit);
			}
		});
		
		
		ui.settingsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				// The screen change is requested before checkSubmit, so the upload is started from
				// this click after the switch is asked for.
				GameHolder.get().goScreen(LevelScreen.class);
				checkSubmit();
			}
		});
		
		ui.shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				// Each tab button opens its tab once the level is unlocked; otherwise a 3-second
				// tip shows the level number passed to the message (6 here, then 15 and 30).
				boolean level5Unlock=PetSystemStore.getInstance().isLevel5Unlocked();
				if(level5Unlock) {
					switchToEat();
				}else {
					TipDialog dialog=new TipDialog();
					dialog.setMessage(LorroLix.localization.format("vstring/msg_unlock_level", "6"));
					dialog.duration=3.0f;
					dialog.show(stage);
				}
			}
		});

		ui.rankButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				
				boolean level14Unlock=PetSystemStore.getInstance().isLevel14Unlocked();
				if(level14Unlock) {
					switchToDress();
				}else {
					TipDialog dialog=new TipDialog();
					dialog.setMessage(LorroLix.localization.format("vstring/msg_unlock_level", "15"));
					dialog.duration=3.0f;
					dialog.show(stage);
				}
			}
		});
		
		ui.soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				boolean level29Unlock=PetSystemStore.getInstance().isLevel29Unlocked();
				if(level29Unlock) {
					switchToBathe();
				}else {
					TipDialog dialog=new TipDialog();
					dialog.setMessage(LorroLix.localization.format("vstring/msg_unlock_level", "30"));
					dialog.duration=3.0f;
					dialog.show(stage);
				}
			}
		});
		
		//购买
		ui.playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				//先检查是否够钱
				if(currClotingItem!=null) {
					// Purchase succeeds only if coins are at least the price; for example 100
					// coins against a price of 120 opens the coin shop instead and keeps the
					// preview.
					int coinCount=UserStore.getInstance().getCoins();
					if(coinCount>=currClotingItem.clothingType.price) {
						// The buy panel is hidden before spending, and wear(..., true) then adds
						// the item's happy value.
						ui.topGroup.setVisible(false);
						//够钱,就直接购买
						UserStore.getInstance().spendCoins(currClotingItem.clothingType.price);
						
						wear(currClotingItem, true);
						
						// With showReward true, a purchase that reaches the cap opens the reward
						// dialog before the success message.
						refreshHappyValue(true);
						
						//wear 
						currClotingItem.setState(ClothingState.wearing);
						
						//重置currClotingItem												
						currClotingItem=null;	

						//显示金币购买成功
						MessageFactory.createMessage(LorroLix.localization.getString("msg_buy_succeed")).show(getStage());
					}else {
						//不够钱,弹出购买金币
						openBuyCoinDialog();
					}
				}
			}
		});
		
		ui.musicButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {				
				SoundPlayer.playSound("common/sound.button.click");
				//close buy, and reset currClotingItem
				tryOffAndHideBuy();
			}
		});
		
		//drag the shower head inside its scope to spray
		ui.centerGroup.addListener(new InputListener() {
			// Pressing the shower head starts the particles and tells the pool where and since
			// when it is spraying.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				//start spray
				showerHead.effect.start();
				//convert to stage coordinates
				Vector2 pos=ui.centerGroup.localToStageCoordinates(temp.set(x,y));
				
				// position is the shared temp vector itself, not a copy, so a later temp.set
				// anywhere changes what the pool sees.
				soapBubblePool.position=pos;
				soapBubblePool.lastSprayTime=System.currentTimeMillis();
				soapBubblePool.spraying=true;
				
				SoundPlayer.playMusic("music.shower", 1.f, false);
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// The finger position is clamped to the scope rectangle; with x=100 and width=300,
				// a finger at x=450 is held at 400.
				Vector2 pos=ui.centerGroup.localToStageCoordinates(temp.set(x, y));				
				
				//limit it in shower head scope
				pos.x=MathUtils.clamp(pos.x,showerHeadScopeRect.x,showerHeadScopeRect.x+showerHeadScopeRect.width);
				pos.y=MathUtils.clamp(pos.y,showerHeadScopeRect.y,showerHeadScopeRect.y+showerHeadScopeRect.height);
				
				soapBubblePool.position=pos;
						
				//reposition center group
				Vector2 localPos=contentGroup.stageToLocalCoordinates(temp2.set(pos));				
				// The clamped stage point is turned into contentGroup coordinates to centre the
				// head under the finger.
				ui.centerGroup.setPosition(localPos.x, localPos.y,Align.center);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Particles already emitted finish; the pool stops spraying and its spray time is
				// reset to 0.
				showerHead.effect.allowCompletion();
				
				soapBubblePool.lastSprayTime=0;
				soapBubblePool.spraying=false;
				SoundPlayer.stopMusic("music.shower");

				// Every release checks whether the bubbles are gone and either completes the bath
				// or asks for more showering.
				checkFinishBathe();
			}
		});
		
		//显示petgift
		ui.leftGroup.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				ReceivePetGiftDialog dialog=new ReceivePetGiftDialog();
				dialog.show2();
				stage.addActor(dialog);
				UiUtil.setupActor(dialog);
				// After the gift dialog closes, the food and soap groups and the gift actor are
				// refreshed; clothing items are not.
				dialog.onClose=new Runnable() {
					@Override
					public void run() {
						//refresh foodItems,and bathItems
						foodItems.refresh();
						bathItems.refresh();
						
						//refresh petGift situation
						petGift.refresh();
					}
				};
			}
		});
	}
	
	/**
	 * Every later step looks up widgets by their XML names, so bindUI must run first.
	 */
	@Override
	public void initScreenUIs() {
		// 通常用于设置加载UI.
		contentGroup=super.bindUI("ui/screen/dress_screen.xml");
		
		//*** lets get widgets					
		Group root=stage.getRoot();
		
		// XML names and MenuViews fields do not match: bottomGroup becomes ui.contentGroup, and
		// the shower scope becomes ui.headerGroup, among others.
		ui.contentGroup=root.findActor("bottomGroup");
		Group buttonGroup=root.findActor("buttonGroup");
		ui.topGroup=root.findActor("buyGroup");
		Group screenContentGroup=root.findActor("contentGroup");
		ui.bottomGroup=root.findActor("itemGroup");
		ui.leftGroup=root.findActor("petGiftGroup");
		Group progressGroup=root.findActor("progressGroup");
		ui.roleGroup=root.findActor("roleGroup");
		Group rolesGroup=root.findActor("rolesGroup");
		ui.centerGroup=root.findActor("showerHeadGroup");
		ui.headerGroup=root.findActor("showerHeadScope");
		ui.footerGroup=root.findActor("showerParticleGroup");
		ui.overlayGroup=root.findActor("topGroup");
		ui.playButton=root.findActor("buy");
		ui.logoImage=root.findActor("bg");
		ui.settingsButton=root.findActor("back");
		ui.soundButton=root.findActor("bathe");
		ui.musicButton=root.findActor("close");
		ui.rankButton=root.findActor("dress");
		ui.shareButton=root.findActor("eat");
		ImageButton gameButton=root.findActor("game");
		ui.helpButton=root.findActor("pet1");
		ui.closeButton=root.findActor("pet2");
		ui.giftButton=root.findActor("pet3");
		ui.backButton=root.findActor("pet4");
		
		// The progress bar must be found before refreshHappyValue below runs.
		ui.menuButton=root.findActor("progressBar");

		// 设置默认宠物
		this.petType=null;
		// petType is cleared and setPet is called directly, so the dog is always built here, even
		// if petType was set on an earlier pass.
		this.setPet(PetType.dog);
		
		//lets init drag controllers
		initShowerHead();
		// The shower particles and the gift actor need their groups from the lookups above.
		initPetGift();

		//显示快乐值
		refreshHappyValue(false);
				
		//init foods
		ArrayList<DraggableItem> foodItems=new ArrayList<DraggableItem>();
		// One food item per FoodType and one soap per SoapType; clothing states start for the dog
		// because it is the pet set above.
		for(FoodType drag:FoodType.values()) {
			FoodItem clothingItem=newFoodItem(drag);
			foodItems.add(clothingItem);
			addFoodListener(clothingItem);
		}
		this.foodItems=new ItemGroup(CategoryType.eat, foodItems);		
		
		//init clothings
		ArrayList<DraggableItem> clothingItems=new ArrayList<DraggableItem>();
		for(ClothingType drag:ClothingType.values()) {
			ClothingItem clothingItem=newClothingItem(drag,PetType.dog);
			clothingItems.add(clothingItem);
			addClothingListener(clothingItem);
		}
		this.clothingItems=new ItemGroup(CategoryType.dress, clothingItems);


		//init bathes
		ArrayList<DraggableItem> baseItems=new ArrayList<DraggableItem>();
		for(SoapType drag:SoapType.values()) {
			SoapItem clothingItem=newSoapItem(drag);
			baseItems.add(clothingItem);
			addSoapListener(clothingItem);
		}
		// All three groups go into ui.bottomGroup, with only food visible until switchToEat runs.
		this.bathItems=new ItemGroup(CategoryType.bathe, baseItems);				
		
		ui.bottomGroup.addActor(this.foodItems);
		ui.bottomGroup.addActor(this.clothingItems);
		ui.bottomGroup.addActor(this.bathItems);
		UiUtil.setupActor(this.foodItems);
		UiUtil.setupActor(this.clothingItems);
		UiUtil.setupActor(this.bathItems);		

		this.foodItems.setVisible(true);
		this.clothingItems.setVisible(false);
		this.bathItems.setVisible(false);
		
		//lets init bubbles
		this.soapBubblePool=new SoapBubblePool();
		// The pool is handed to UiUtil.addToStage and then added to the stage directly.
		UiUtil.addToStage(soapBubblePool,stage);
		
		stage.addActor(this.soapBubblePool);
		
		//lets fill layout
		postProcessUI();
				
		// Measured after postProcessUI so the shower clamp uses the laid-out position of the scope
		// group.
		Vector2 localPos=ui.headerGroup.localToStageCoordinates(temp.set(0, 0));
		Rectangle rect=new Rectangle(localPos.x, localPos.y,ui.headerGroup.getWidth(),ui.headerGroup.getHeight());
		this.showerHeadScopeRect=rect;
		
		// lock the tabs that are not unlocked yet
		boolean level5Unlock=PetSystemStore.getInstance().isLevel5Unlocked();
		// Lock images are applied for tabs below their unlock level; switchToEat below then sets
		// the eat image to "on" whatever the unlock state.
		if(!level5Unlock) {
			ui.shareButton.getStyle().imageUp=UiUtil.loadDrawable("dress/eatLock");
		}
		
		boolean level14Unlock=PetSystemStore.getInstance().isLevel14Unlocked();
		if(!level14Unlock) {
			ui.rankButton.getStyle().imageUp=UiUtil.loadDrawable("dress/dressLock");
		}
		
		boolean level29Unlock=PetSystemStore.getInstance().isLevel29Unlocked();
		if(!level29Unlock) {
			ui.soundButton.getStyle().imageUp=UiUtil.loadDrawable("dress/batheLock");
		}
		
		// *** lets set content		
		switchToEat();		
		
		//check if first time in this screen, for event
		checkEvent();
		
		// The banner background shows unless ads have been removed, and ads are enabled on
		// entering this screen.
		this.setShowBannerBg(!AdManager.isAdRemoved());
		AdManager.setAdsEnabled(true);
	}

	// openBuyCoinDialog – opens BuyCoinDialog when coins are insufficient to buy item.
	public void openBuyCoinDialog() {
		// The false argument is passed to the BuyCoinDialog constructor.
		BuyCoinDialog dialog=new BuyCoinDialog(false);
		dialog.show2();
		// The close callback does nothing, so the buy panel and preview stay as they were after
		// buying coins, and the player must press buy again.
		dialog.onClose=new Runnable() {
			@Override
			public void run() {
			}
		};
		stage.addActor(dialog);
		UiUtil.setupActor(dialog);
	}
}
