/*
 * Builds and runs the interactive room-construction view. The constructor reads the room's step
 * lists from RoomStore and binds the room's XML layout. It then replays finished steps, places
 * markers for steps under way and steps that can start, and attaches their click listeners. A role
 * entrance and a first-visit story play before input is switched on. Clicking a marker either
 * opens a build popup or finishes a build through finishBuild, which rewrites the saved room and
 * plays the effects; reloadRoom rebuilds the markers from fresh store data. Both marker listeners
 * check the shared inputEnabled flag, which is cleared when an animation, popup or dialog starts.
 */
package app.scene;

import i2.LabelUtil;

import cn.lorrolix.restful.entity.BuildRoom;
import cn.lorrolix.screens.BuildScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;

import app.widget.PanelLoader;
import app.spine.SpineActor;
import app.util.CoinSplitUtil;
import app.StoryManager;
import app.UserStore;
import app.dialog.BaseDialog;
import app.dialog.BuyCoinDialog;
import display.ScreenSize;
import app.effect.CoinFlyTask;
import app.guide.GuideManager;
import app.user.GameUser;
import app.screenui.ResultViews;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.CounterActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

public class BuildPanel extends Group {
    /**
     * Coin counter taken from the screen; its icon is where the coin flight starts, and
     * refreshCounters redraws it.
     */
    public CounterActor coinItem;
	
	public CounterActor starItem;

	public BuildScreen screen;
	public Stage stage;

	public String roomName;
	/**
	 * Source of the three step lists and of the progress values shown by refreshProgress;
	 * reloadRoom replaces it with a fresh copy from RoomStore.
	 */
	public RoomConfig roomConfig;
	
	public PanelLoader progressBar;
	public Label percentLabel;
	public Actor completedIcon;
	public Actor unfinishedIcon;
	public Group backLayer;

	public float maxScale = 2.5f;
	/**
	 * Set in the constructor to screen height divided by panel height, never below 1.
	 */
	public float scale = 1.0f;
	
	/**
	 * 存放BuildNewActor列表
	 */
	public List<BuildNewActor> newBuildActors = new ArrayList<BuildNewActor>();
	
	/**
	 * 存放BuildStateActor列表
	 */
	public List<BuildStateActor> buildStateActors = new ArrayList<BuildStateActor>();
	
	/**
	 * Entries that get a BuildStateActor marker in loadBuildStates; each entry's stage indexes its
	 * def.actorNames.
	 */
	public List<BuildEntry> buildSteps; 
	/**
	 * Entries replayed once in the constructor, either removing a layout actor or adding a built
	 * one.
	 */
	public List<BuildEntry> initialSteps; 
	/**
	 * Step definitions that get a BuildNewActor marker; they always use actorNames[0].
	 */
	public List<BuildStepDef> newBuildSteps; 
	
	/**
	 * Reset to 0 before each new-build click, so the first stage's actor name is the one created
	 * or faded.
	 */
	public int pendingStep = 0;
	
	/**
	 * Set by moveToCenter; it may be replaced by the new vector from localToStageCoordinates, so
	 * don't keep a reference to it.
	 */
	public Vector2 focusPoint = new Vector2();
	public float scrollTime = 0;
	
	/**
	 * Checked by both marker listeners; the constructor clears it until the first-visit sequence
	 * ends.
	 */
	public boolean inputEnabled = true;
	
	/**
	 * 场景中的角色列表
	 */
	public List<RoleActor> roleActors = new ArrayList<RoleActor>();
	
	public Group contentGroup;
	public Group reminderGroup;
	public Group roleGroup;
	
    /**
     * Order matters: the layout must be bound before any findActor call, initial steps must be
     * placed before markers are positioned against them, and addListeners must run after
     * loadBuildStates has filled the marker lists.
     */
    public BuildPanel(final BuildScreen screen){
		this.screen = screen;
        coinItem = screen.myCoinItem;
        starItem = screen.myStarItem;
        roomName = screen.roomName;
        ResultViews gui = screen.ui;
        progressBar = gui.progressBar;
        percentLabel = gui.progressLabel;
        completedIcon = gui.okImage;
        unfinishedIcon = gui.gift;
        backLayer = gui.rightGroup;
        stage = screen.getStage();
        
        roomConfig = RoomStore.getInstance().getRoomConfig(roomName);
        newBuildSteps = roomConfig.newBuildSteps;
        buildSteps = roomConfig.buildSteps;
        initialSteps = roomConfig.initialSteps;

        // Loads the layout named after the room, e.g. "ui/build/kitchen.xml" for room "kitchen";
        // the three group lookups below depend on it.
        UiBinder.bind(this, "ui/build/" + roomName + ".xml");
		    
        contentGroup = (Group)findActor("contentGroup");
        reminderGroup = (Group)findActor("reminderGroup");
        roleGroup = (Group)findActor("roleGroup");
        // The zoom and the pan limits (MapGestureListener) scale the room about its centre.
        setOrigin(getWidth() / 2, getHeight() / 2);
        
        // Replays finished steps: a "Remove" step deletes its layout actor if present, and any
        // other type creates the stage's actor.
        for(BuildEntry entry : initialSteps){
        	BuildStepDef def = entry.def;
        	String actorName = def.actorNames[entry.stage];
        	
        	if(def.type.equalsIgnoreCase("Remove")){
        		Actor toRemove =  findActor(actorName);
        		if(toRemove!=null){
        			toRemove.remove();
        		}
        	}else{
        		
        		Actor buildActor = androidx.appcompat.widget.GameHelpers.createActor(actorName);
        		// Naming the actor with its def id as a string (id 12 becomes "12") lets
        		// addBuildActor find it later through beforeId or afterId.
        		buildActor.setName(""+def.id);
        		
                //添加到的显示元素到指定位置
        		addBuildActor(def, buildActor);
        	}
        }
        
        // true means that actors for steps under way are created, added and then faded out.
        loadBuildStates(true);
        
        refreshProgress();
        
        addListeners();
        
    	this.addListener(new MapGestureListener(this));
    	
		    // 获取场景缩放比例
    	this.scale = ScreenSize.height / this.getHeight();
		if(this.scale < 1){
			this.scale = 1;
		}
        
        //执行首次进入动作播放
        inputEnabled = false;
        // Runs once the roles are placed or have entered, and starts the story, zoom and guide
        // chain.
        Runnable finish = new Runnable() {
			@Override
			public void run() {
				// Story callbacks keyed "1" to "4", alternating between the two talk runnables.
				HashMap<String, Runnable> talks = new HashMap<>();
				talks.put("1", roleOneTalk);
				talks.put("2", roleTwoTalk);
				talks.put("3", roleOneTalk);
				talks.put("4", roleTwoTalk);
				
				// 首次进入引导
				final Runnable markFirstTime = new Runnable() {
					@Override
					public void run() {
						inputEnabled = true;
						GuideManager.getInstance().showGuideWithCallbacks("guide_room_first_time", stage.getRoot(), null, null);
					}
				};
				
				// Zooms the panel to 1.2 over 1 second, then runs markFirstTime through
				// PanelRunnable, which turns input back on and shows the guide.
				final Runnable zoomThenMark = new Runnable() {
					@Override
					public void run() {
						BuildPanel c =BuildPanel.this;
						c.addAction(sequence(
								delay(0),
								scaleTo(1.2f, 1.2f, 1f, Interpolation.pow2Out),
								Actions.run(new PanelRunnable(c, markFirstTime))
								));
					}
				};
				
				StoryManager storyManager;
				// Creates the shared StoryManager on first use under a class lock; parseStories
				// returns an array whose element 0 is the stories map and element 1 the roles map.
				synchronized (StoryManager.class) {
					if (StoryManager.instance == null) {
						Object[] loaded = (StoryManager.instance = new StoryManager()).parseStories("storys.xml");
						StoryManager created = StoryManager.instance;
						created.stories = (Map) loaded[0];
						created.roles = (Map) loaded[1];
					}
					storyManager = StoryManager.instance;
				}
				
				Group root = stage.getRoot();
				// With no stage root the story cannot be shown, so the zoom runs at once.
				if (root == null) {
					zoomThenMark.run();
				} else {
					storyManager.rootGroup = root;
					StoryManager.Story story = storyManager.getStory("story_room_first_time");
					// Falls back to a name suffixed with the saved "storySeq" value, e.g.
					// "story_room_first_time_0" when nothing is saved.
					if (story == null) {
						story = storyManager.getStory("story_room_first_time_" + PrefsUtil.getInt(UserStore.getInstance().settings, "storySeq", 0));
					}
					// The story's onFinish continues the chain; with no story at all the zoom runs
					// directly, so input is re-enabled in every branch.
					if (story != null) {
						story.onFinish = zoomThenMark;
						story.callbacks = talks;
						storyManager.playStory(story);
					} else {
						zoomThenMark.run();
					}
				}
			}
		};
        
        List<RoleSpawn> rss = roomConfig.room.roles;
        if(rss!=null&&!rss.isEmpty()){
	        // 如果是第一次进入,或者有新角色进场,需要播放动画
	        boolean welcomeNewRole = roomConfig.progress == 0&&RoomStore.getInstance().getRolePosition(rss.get(0).name)==null;
	        if(welcomeNewRole){
	        		// Passes a copy because enterRoles consumes the list by removing from its
	        		// head.
	        		enterRoles(new ArrayList<>(rss), finish);
	        }else if(rss.size()>0){//老角色直接显示出来
	        	for(final RoleSpawn rs : rss){
	        		final RoleActor role = new RoleActor(rs.name);
	            // Each role gets a hidden speech bubble in backLayer, with each holding a link to
	            // the other.
	            PetDialogue bubble = new PetDialogue();
	            role.bubble = bubble;
	         	bubble.role = role;
	         	backLayer.addActor(bubble);
	         	bubble.setVisible(false);
	        	
	        		float x = rs.x;
	        		float y = rs.y;
	        		// A saved position overrides the configured spawn point.
	        		Vector2 vector2 =RoomStore.getInstance().getRolePosition(rs.name);
	        		if(vector2!=null){
	        			x = vector2.x;
	        			y = vector2.y;
	        		}
	        		role.setPosition(x,y);
	        		
	        		roleGroup.addActor(role);
	        		roleActors.add(role);
	        		
	        		// Dragging a role turns input off; releasing it runs PlaceRoleRunnable.
	        		role.onTouchDown = new EnableInputRunnable(this);
	        		role.onTouchUp = new PlaceRoleRunnable(this,rs, role);
	        	}
	        	
	        	//角色每隔1秒依次闲聊
	        	for (int i = 0; i < roleActors.size(); i++) {
	        		RoleActor role = roleActors.get(i);
	        		role.addAction(delay(i*1, run(new IdleTalkRunnable(this,role))));
	        	}
	        	
	        	// finish runs straight away and does not wait for the idle chat.
	        	finish.run();
	        }else{
	        	finish.run();
	        }
        }else{
        	finish.run();
        }
	}
	
	public Runnable roleOneTalk = new Runnable() {
		@Override
		public void run() {
			// Looks the role up by layout name, so the talk does nothing when that role is absent.
			RoleActor roleActor = (RoleActor)findActor("roleA1");
			if(roleActor!=null)
			roleActor.showBubble("......", 2f);
		}
	};
	
	public Runnable  roleTwoTalk = new Runnable() {
		@Override
		public void run() {
			RoleActor roleActor = (RoleActor)findActor("roleA2");
			if(roleActor!=null){
				roleActor.showBubble("......", 2f);
			}
		}
	};
	
	
	/**
	 * 添加显示元素到指定位置
	 */
	public final void addBuildActor(BuildStepDef def, Actor buildActor) {
		if(def.beforeId > 0){
    			Actor before = findActor(def.beforeId+"");
    			if(before!=null){
    				contentGroup.addActorBefore(before, buildActor);
    			}
		}else if(def.afterId > 0){
			Actor after = findActor(def.afterId+"");
    			if(after!=null){
    				contentGroup.addActorAfter(after, buildActor);
    			}
		}else{
			contentGroup.addActor(buildActor);
		}
	}
	
	/** 首次进入,或有新角色进入 */
	public final void enterRoles(final List<RoleSpawn> roleSeq,final Runnable finish){
        if(roleSeq!=null&&roleSeq.size()>0){
        	//每次只出场一人
        		final RoleSpawn rs = roleSeq.remove(0);
        		final RoleActor role = new RoleActor(rs.name);
        		PetDialogue bubble = new PetDialogue();
            role.bubble = bubble;
         	bubble.role = role;
         	backLayer.addActor(bubble);
         	bubble.setVisible(false);
        		
        		role.setPosition(rs.x,rs.y);
        		roleGroup.addActor(role);
        		roleActors.add(role);
        		
        		//设置点击或移动时禁止输入
        		role.onTouchDown = new Runnable() {
			    		@Override
			    		public void run() {
			    			inputEnabled = false;
			    		}
			    	};
        		role.onTouchUp = new Runnable() {
			    		@Override
			    		public void run() {
			    			//保存角色位置
			    			RoomStore.getInstance().onRoleEntered(rs.name, role.getX(),role.getY());
			    			inputEnabled = true;
			    			role.speakRandom(true);
			    		}
			    	};
        		
        		SpineActor roleAnim = role.roleAnim;
        		roleAnim.playAnimation("enter", false, new Runnable() {
    				@Override
    				public void run() {
			    			//保存角色位置
			    			RoomStore.getInstance().onRoleEntered(rs.name, role.getX(),role.getY());
    					enterRoles(roleSeq, finish);
    				}
        		});
        		// Queues the idle loop on track 0 to follow the entrance animation.
        		roleAnim.addAnimation(0, "idle", true,0);
        		
        }else{
        		if(finish!=null){
        			finish.run();
        		}
        		
        }
    }

	/**
	 * 为每个BuildNew状态的元素 添加监听事件
	 */
	public final void addListeners(){
		//为每个BuildNew状态的元素 添加监听事件
        if(newBuildActors.size() > 0){
        	for(final BuildNewActor newActor : newBuildActors){
            	
            	newActor.addListener(new ClickListener(){
					@Override
                    public void clicked(InputEvent event, float x, float y) {
						if(!inputEnabled) return;
						
                		//这是待建状态,需要取消或建造其下一个状态
                		BuildStepDef def = newActor.def;
                		int stars = UserStore.getInstance().getStars();
                		// Without enough stars only a message is shown and nothing else changes.
                		if(stars >= def.starCost){
                			//显示出是否取消或建造的界面
                			BuildPanel.this.inputEnabled = false;
                			BuildPopup popup = new BuildPopup(newActor.def);
                			popup.show2();
                			// Centres the popup horizontally, 100 units above the bottom of the
                			// stage.
                			popup.setPosition(
                        			BuildPanel.this.getStage().getWidth()/2-popup.getWidth()/2, 
                        			100);
                			
                			BuildPanel.this.getStage().addActor(popup);
                			
                			// 移除升级的选项
                			BuildPanel.this.hideWithDelay(newActor, 0);
                			
                			SoundPlayer.play("game/sound.build.cancel");
                			// 显示正在建造状态,播放建造开始动画
                			pendingStep = 0;
                			
                    		
                    		String actorName = def.actorNames[pendingStep];
                    		if(def.type.equals("Remove")){
                    			Actor toFadeOut = findActor(actorName);
                    			if(toFadeOut!=null){
                    				BuildPanel.this.fadeOutActor(toFadeOut);
                    			}
                    		}else{
                        		// The new actor starts hidden and is placed by addBuildActor
                        		// before it animates in.
                        		Actor buildActor = androidx.appcompat.widget.GameHelpers.createActor(actorName);
                        		buildActor.setName(""+def.id);
                        		buildActor.setVisible(false);
                    			//添加到的显示元素到指定位置
                        		BuildPanel.this.addBuildActor(def, buildActor);
                        		if(buildActor instanceof Group) {
                		    		Array<Actor> children = ((Group)buildActor).getChildren();
                		    		// Child jump-ins are staggered: child i gets duration 0.1 +
                		    		// 0.05·i, so the third child gets 0.2 s.
                		    		for (int i = 0; i < children.size; i++) {
                		    			Actor child = children.get(i);
                		    	        Map params = new HashMap();
                		    	        params.put("d.duration", i * 0.05f + 0.1f);
                		    	        PrefsUtil.playActionWithParams(child,"action_build/BuildJumpIn",params);
                		    		}
                		    		// Makes the group visible at alpha 0, then fades it to full
                		    		// over 0.1 s while the children animate.
                		    		buildActor.addAction(sequence(alpha(0), visible(true),alpha(1f,0.1f)));
                    			}else{
                    				PrefsUtil.playAction(buildActor,"action_build/BuildJumpIn");
                    			}
                    		}
                    		
                    		//增加popup按钮监听
                            popup.onConfirm = new UpgradeRunnable(BuildPanel.this, popup, def);
                            popup.onCancel = new RemoveBuildingRunnable(BuildPanel.this, newActor, def);
                		}else{
                			//提示没有足够的星星
                			MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_star_not_enough")).show(getStage());
                		}
                    }
                });
            }
        }
        
        //设置监听
        if(buildStateActors.size() > 0){
        	if(buildStateActors.size() > 0){
            	for(final BuildStateActor stateActor : buildStateActors){
            		stateActor.addListener(new ClickListener(){
						@Override
                        public void clicked(InputEvent event, float x, float y) {
							// The click sound plays even when input is disabled.
							SoundPlayer.play("common/sound.button.click");
							if(!inputEnabled) return;
                    		//这是建造状态,需要进度到100%或使用金币完成
                    		//表示已经达到100%,只需要停止动画,切换到完成状态即可
                    		if(stateActor.finished){
                    			finishBuild(BuildPanel.this,stateActor);
                    		}else{
                        		//未达到100%,需要金币购买
                        		int popula = stateActor.entry.def.coinCost;

                        		//金币是否足够
                        		boolean coinEnough =UserStore.getInstance().getCoins() >= popula;
                                if(coinEnough){
                                	inputEnabled = false;
                                		
									// Centre of the cost icon in stage coordinates, used as the
									// end point of the coin flight.
									Vector2 fromLoc = stateActor.costPanel.icon.
											localToStageCoordinates(new Vector2(stateActor.costPanel.icon.getWidth()/2,stateActor.costPanel.icon.getHeight()/2));
									
									FinishBuildRunnable onFinish = new FinishBuildRunnable(BuildPanel.this, stateActor, popula);
									
									// A zero cost skips the flight and completes immediately.
									if(popula==0) {
										onFinish.run();
									}else {
										Vector2 toLoc = coinItem.getIconPosition();
										//动画飞过去
										List<Integer> coins = CoinSplitUtil.split(popula);
										CoinFlyTask coin = new CoinItem(BuildPanel.this, coins.size());
										coin.interval = 0.1f;
										coin.duration = 0.5f;
										// Coins fly from the coin counter icon to the cost icon,
										// released 0.1 s apart and taking 0.5 s each; onFinish
										// runs when the flight ends.
										coin.from = toLoc;
										coin.to = fromLoc;
										coin.onFinish = onFinish;
										getStage().addActor(coin);
										
										coin.start();
									}
                                }else{
                                	//金币不足
                                	coinItem.addAction(sequence(alpha(0, 0.1f, Interpolation.pow2In)));
                                	starItem.addAction(sequence(alpha(0, 0.1f, Interpolation.pow2In)));
                                	
                                	BaseDialog dialog = new BuyCoinDialog(false);
                                	dialog.show2();

                                	dialog.onClose = new ClosePanelsRunnable(BuildPanel.this);
                                	   
                                	Stage stage = getStage();
                                	// The dialog is added only while the panel is on a stage.
                                	if(stage!=null){
                                		stage.addActor(dialog);
                                		UiUtil.popup(dialog, stage);
                                	}
                                }
                    		}
                        }
                    });
                }
            }
        }
	}
	

	
	/**
	 * Static; it works entirely through the panel passed in and is the end point of every
	 * completed build.
	 */
	public static void finishBuild(BuildPanel c,final BuildStateActor stateActor) {
		c.inputEnabled = false;
	    SoundPlayer.play("game/sound.build.finished");

		c.hideWithDelay(stateActor, 0);

	    final BuildEntry step = stateActor.entry;
		
	    final RoomStore rs = RoomStore.getInstance();
		// The saved record is rebuilt from scratch, carrying over only the id and name and adding
		// recomputed step fields.
		BuildRoom room = rs.findRoom(step.def.room.name);
		
	    //更新建造进度和已完成建造 步骤
	    final BuildRoom newRoom = new BuildRoom();
	  newRoom.setId(room.getId());
	    newRoom.setRoomName(room.getRoomName());
	    
	    //更新建造进度
	    List<BuildEntry> savedSteps = rs.getSavedSteps(room);
	    Iterator<BuildEntry> iter = savedSteps.iterator();
	    // Drops every saved in-progress entry with this step's id; the remaining entries are
	    // summed into the new current steps.
	    while(iter.hasNext()){
	    		BuildEntry entry = iter.next();
	    		if(entry.id == step.id){
	    			iter.remove();
	    		}
	    	}
	  newRoom.setCurrentSteps(rs.sumSteps(savedSteps));
	    
	    //更新已完成建造步骤
	    List<BuildEntry> history = rs.getHistory(room);
	    
	    //更新前先删除之前的步骤
	    if(step.def.replacedStepId>0){
	    		iter = history.iterator();
		    while(iter.hasNext()){
		    		BuildEntry es = iter.next();
		    		if(es.id == step.def.replacedStepId){
		    			iter.remove();
		    		}
		    	}
	    }
	  
	   history.add(step);
	   
	   // Serialises the history as "id:stage" pairs, e.g. entries (3,0) and (7,1) become
	   // "3:0,7:1"; an empty history gives an empty string.
	   String str = "";
	   for (BuildEntry es : history) {
		   str = str + es.id + ":" + es.stage + ",";
	   }
	   
	  newRoom.setHistorySteps(str.endsWith(",") ? str.substring(0, str.length()-1) : str);
		
	    rs.saveRoom(newRoom);
		  
	  //更新用户的房间
		UserStore us = UserStore.getInstance();
		// Records this room as the user's current room.
		GameUser user = us.readUserState();
		user.currRoomName = step.def.room.name;
		us.saveUser(user);

	    if(step.def.type.equals("Remove")){
	    		// The actor removed is the one named for the entry's stage, and it leaves with a
	    		// staggered jump-out.
	    		int stage = step.stage;
	    		Actor toFadeOut = c.findActor(step.def.actorNames[stage]);
	    		if(toFadeOut!=null){
	    			toFadeOut.clearActions();
	    			if(toFadeOut instanceof Group) {
			    		Array<Actor> children = ((Group)toFadeOut).getChildren();
			    		float delay = 0.05f;
			    		// Large groups use a tighter stagger: with 12 children the last child gets
			    		// 0.4 + 11·0.02 = 0.62 s, while with 10 children it gets 0.4 + 9·0.05 =
			    		// 0.85 s.
			    		if(children.size>10) delay = 0.02f;
			    		for (int i = 0; i < children.size; i++) {
			    			Actor child = children.get(i);
			    	        Map params = new HashMap();
			    	        params.put("d.duration", i * delay + 0.4f);
			    	        // Each child's runnable gets its index and the child count along with
			    	        // the group.
			    	        params.put("r.runnable",new RemoveActorRunnable(c, i, children.size, toFadeOut));
			    	        PrefsUtil.playActionWithParams(child,"action_build/BuildJumpOutRemove",params);
			    		}
			    		toFadeOut.addAction(sequence(alpha(1f,0.1f)));
	    			}else {
	    				Map params = new HashMap();
			    	    params.put("d.duration", 0.4f);
			    	    PrefsUtil.playActionWithParams(toFadeOut,"action_build/BuildJumpOutRemove",params);
	    			}
	    		}
	    }else{
	    		// The built actor is looked up by the entry id as a string.
	    		Actor buildActor = c.findActor(step.id+"");
	    		if(buildActor!=null){
	    			buildActor.clearActions();
	    			if(buildActor instanceof Group) {
			    		Array<Actor> children = ((Group)buildActor).getChildren();
			    		for (int i = 0; i < children.size; i++) {
			    			Actor child = children.get(i);
			    	        Map params = new HashMap();
			    	        params.put("d.duration", i * 0.05f + 0.1f);
			    	        PrefsUtil.playActionWithParams(child,"action_build/BuildFinished",params);
			    		}
			    		buildActor.addAction(sequence(alpha(1f), 	visible(true)));
	    			}else {
	    				PrefsUtil.playAction(buildActor,"action_build/BuildFinished");
	    			}
	    		}
	    }
	  
	   RoleActor role1 = null;
	    RoleActor role2 = null;
	   // With one role, that role celebrates. With two, the role nearer the marker celebrates and
	   // the other talks after 1.5 s; on a tie the roles swap. With three or more, neither reacts.
	   if(c.roleActors.size()==1){
		   role1 = c.roleActors.get(0);
	   }else if(c.roleActors.size()==2){
		   role1 = c.roleActors.get(0);
		   role2 = c.roleActors.get(1);
		   
		   Vector2 finishedLoc = stateActor.localToStageCoordinates(new Vector2(stateActor.getWidth()/2,stateActor.getHeight()/2));
		   Vector2 angerLoc = role1.localToStageCoordinates(new Vector2(role1.getWidth()/2,role1.getHeight()/2));
		   
		   Vector2 angerLoc2 = role2.localToStageCoordinates(new Vector2(role2.getWidth()/2,role2.getHeight()/2));
		  
		   float distance1 = androidx.appcompat.widget.GameHelpers.distance(finishedLoc.x, finishedLoc.y, angerLoc.x, angerLoc.y);
		  float distance2 = androidx.appcompat.widget.GameHelpers.distance(finishedLoc.x, finishedLoc.y, angerLoc2.x, angerLoc2.y);
		  
		  if(distance1<distance2){
			  
		  }else{
			  RoleActor ra = role1;
			  role1 = role2;
			  role2 = ra;
		  }
	   }
	   
  	   if(role1!=null){
  		   role1.roleAnim.setAnimation("happy", false);
  		   role1.roleAnim.addAnimation(0, "idle", true, 0);
  	   }
  	   if(role2!=null){
  		   role2.addAction(delay(1.5f, run(new TalkRunnable(c, role2))));
  	   }
  	   
		// Fireworks start 1 s after completion, whichever branch ran.
		c.addAction(delay(1f, run(new FireworksRunnable(c))));
	}

	
	/**
	 * Plays the permanent fade action; null is ignored.
	 */
	public final void fadeOutActor(Actor toFadeOut) {
		if(toFadeOut!=null){
			PrefsUtil.playAction(toFadeOut,"action_build/BuildFadeForever");
		}
	}
	
	public final void hideWithDelay(Actor actor,float delay){
		// The actor fades over 0.2 s after the delay and is then hidden, not removed, so findActor
		// still finds it.
		actor.addAction(sequence(delay(delay), alpha(0, 0.2f), visible(false)));
	}

	/**
	 * @param removeOldActor 是否添加建造元素并将其淡出
	 */
	public final void loadBuildStates(boolean removeOldActor){
    	//加载所有的正在建造的元素
        if(buildSteps!=null&&buildSteps.size() > 0){
        	for(BuildEntry entry : buildSteps){
            	BuildStateActor ba = new BuildStateActor(entry);
            	ba.setName("buildState_" + entry.id);
            	BuildStepDef def = entry.def;
                String actorName = def.actorNames[entry.stage];
                Actor buildActor = null;
                if(def.type.equalsIgnoreCase("Remove")){
        				buildActor = BuildPanel.this.findActor(actorName);
                }else{
                		buildActor = androidx.appcompat.widget.GameHelpers.createActor(actorName);
                		if(removeOldActor){
                			buildActor.setName(""+def.id);
                			addBuildActor(def, buildActor);
                		}
                }
        			
                // In-progress steps whose actor cannot be found get no marker and no listener.
                if(buildActor!=null){
                		//需要先清空消失,再显示BuildActor
                		if(removeOldActor){
                			fadeOutActor(buildActor);
                		}
                		
                		//设置进度图的位置
                		float centerX = buildActor.getX() + buildActor.getWidth()/2 - ba.getWidth()/2 ;
                		float centerY = buildActor.getY() + buildActor.getHeight()/2 - ba.getHeight()/2 ;
                		
                		float minX = 50;
                		float maxX = reminderGroup.getWidth()-ba.getWidth() - minX;
                		
                		float minY = 150;
                		float maxY = reminderGroup.getHeight()-ba.getHeight() - minY;
                		
                		centerX = MathUtils.clamp(centerX, minX, maxX);
                		centerY = MathUtils.clamp(centerY, minY, maxY);
                		
                		ba.setPosition(centerX,centerY);
                		reminderGroup.addActor(ba);
                		
                		buildStateActors.add(ba);
                }
            }
        }
        
        // Available steps always use their first stage name; a created actor is used only for
        // positioning and is never added here.
        if(newBuildSteps!=null&&newBuildSteps.size() > 0){
        	for(BuildStepDef newBuild : newBuildSteps){
        		BuildNewActor bna = new BuildNewActor(newBuild);
        		bna.setName("buildNew_" + newBuild.id);
        		String actorName = newBuild.actorNames[0];
        		Actor buildActor = null;
        		if("Remove".equalsIgnoreCase(newBuild.type)){
        			buildActor = findActor(actorName);
        		}else{
        			buildActor = androidx.appcompat.widget.GameHelpers.createActor(actorName);
        		}
        		if(buildActor==null){
        			continue;
        		}

                //设置进度图的位置
	        	float centerX = buildActor.getX() + buildActor.getWidth()/2 - bna.getWidth()/2 ;
	        	float centerY = buildActor.getY() + buildActor.getHeight()/2 - bna.getHeight()/2 ;
        	
	    		float minX = 50;
	    		float maxX = reminderGroup.getWidth()-bna.getWidth() - minX;
	    	
	    		float minY = 150;
	    		float maxY = reminderGroup.getHeight()-bna.getHeight() - minY;
        	
        		centerX = MathUtils.clamp(centerX, minX, maxX);
        		centerY = MathUtils.clamp(centerY, minY, maxY);
	        	bna.setPosition(centerX,centerY);
	        	reminderGroup.addActor(bna);
        		
	    		newBuildActors.add(bna);
        	}
        }

	}
	
	
	/**
	 * Static; it re-reads the room, removes and clears both marker lists, and rebuilds them with
	 * false, because the built actors are already in the scene.
	 */
	public static void reloadRoom(BuildPanel c) {
		 c.roomConfig = RoomStore.getInstance().getRoomConfig(c.roomName);
	     c.newBuildSteps = c.roomConfig.newBuildSteps;
	     c.buildSteps = c.roomConfig.buildSteps;
         c.initialSteps = c.roomConfig.initialSteps;
         
        //删除所有的newBuildActors
		if(c.newBuildActors.size()>0){
			for (Actor a : c.newBuildActors) {
				a.remove();
			}
			c.newBuildActors.clear();
		}
		if(c.buildStateActors.size()>0){
			for (Actor a : c.buildStateActors) {
				a.remove();
			}
			c.buildStateActors.clear();
		}
		c.loadBuildStates(false);
		
		//更新进度条,填充色,百分比文本
		//隐藏,显示已完成
        c.refreshProgress();
        
        //重新绑定监听
        c.addListeners();
	}

	/**
	 * Redraws both counters, e.g. after a purchase or spend.
	 */
	public static void refreshCounters(BuildPanel c) {
		c.coinItem.refresh();
		c.starItem.refresh();
    }

	/**
	 * The bar runs from finished steps up to total steps, the label shows the progress value with
	 * a percent sign, and exactly one of the two icons is visible.
	 */
	public final void refreshProgress() {
		progressBar.maxValue = roomConfig.totalSteps;

		progressBar.setCurrentValue(roomConfig.finishedSteps);
		
		LabelUtil.appendPercent(new StringBuilder(),roomConfig.progress, "%", percentLabel);
		
		boolean completed = roomConfig.isCompleted();
		completedIcon.setVisible(completed);
		unfinishedIcon.setVisible(!completed);
		
	}
	
	/**
	 * Pans the panel toward the first in-progress marker, or the first available one, or else the
	 * screen centre; the pan is limited so the panel's edges never move inside the screen.
	 */
	public void moveToCenter(final Runnable onAllAnimEnd, boolean justMove){
		//移动到屏幕的中心
		focusPoint.set(ScreenSize.width/2f, ScreenSize.height/2f);
		Actor lastBuild = null;
		if(buildStateActors.size()>0){
			lastBuild = buildStateActors.get(0);
		}else if(newBuildActors.size()>0){
			lastBuild = newBuildActors.get(0);
		}
		if(lastBuild!=null){
			focusPoint = lastBuild.localToStageCoordinates(new Vector2(lastBuild.getWidth()/2,lastBuild.getHeight()/2));
		}
		
		//不能移出屏幕
		float disX = ScreenSize.width/2f-focusPoint.x;
		float disY = ScreenSize.height/2f-focusPoint.y;
		
		Vector2 tL= localToStageCoordinates(new Vector2(0,0));
		Vector2 bR= localToStageCoordinates(new Vector2(getWidth(),getHeight()));
		
		if(disX > 0){
			if(tL.x < 0){
				disX = Math.min(disX, -tL.x);
			}else{
				disX = 0;
			}
		}else if(disX < 0){
			if(bR.x > ScreenSize.width){
				disX = Math.max(disX, ScreenSize.width-bR.x);
			}else{
				disX = 0;
			}
		}
		
		if(disY > 0){
			if(tL.y < 0){
				disY = Math.min(disY, -tL.y);
			}else{
				disY = 0;
			}
		}else if(disY < 0){
			if(bR.y > ScreenSize.height){
				disY = Math.max(disY, ScreenSize.height-bR.y);
			}else{
				disY = 0;
			}
		}
		
		//移动到中间
		float speed = 800;
		float duration = androidx.appcompat.widget.GameHelpers.travelTime(0, 0, disX, disY, speed);
		duration = MathUtils.clamp(duration, 0.5f, 1.8f);
		
		// With nothing to move, the callback runs at once instead of after an action.
		if(disX==0&&disY==0){
			if(onAllAnimEnd!=null){
				onAllAnimEnd.run();
			}
		}else{
			this.addAction(sequence(Actions.moveBy(disX, disY, duration, Interpolation.pow2), 
	    			Actions.run(new Runnable(){
	    				@Override
	    				public void run() {
	    					if(onAllAnimEnd!=null){
	    						onAllAnimEnd.run();
	    					}
	    				}
	    			})));
	}
    }
};
