/*
 * Shows a paged leaderboard. initProperties resets paging and reads the saved user state, then
 * initScreenUIs builds a vertical scroll pane and requests page 1. Each server reply clears
 * isLoading and passes the list to showUsers on the render thread, unless the screen has already
 * been left (gone). The first page puts its first three users into one top row and adds the rest
 * as ranked rows; later pages add rows numbered by the running count. Holding a drag at the bottom
 * fills a progress bar, and releasing after TOUCH_TIME while still at the bottom loads the next
 * page; logged-in users also get their own row, whose rank comes from a second request.
 */
package cn.lorrolix.screens;

import app.AdManager;
import app.UserStore;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import display.ScreenSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.text.StringConcat;

import app.rest.AppState;
import app.rest.ResultCallback;

import app.screenui.HudLabels;
import app.screenui.PanelRefs;

import app.user.GameUser;

import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

import app.widget.ActorButton;
import app.widget.PanelLoader;

public class LeaderboardScreen extends VScreen {
	/**
	 * Time in milliseconds a drag must stay at the bottom of the list before releasing it loads
	 * the next page.
	 */
	private static final long TOUCH_TIME = 500;

	/**
	 * Row height in pixels, used to work out where to scroll after a later page is added.
	 */
	private static final float LINE_HEIGHT = 96;

	public PanelRefs ui = new PanelRefs();

	/**
	 * Next page to request; it starts at 1 and showUsers raises it after each page is shown.
	 */
	public int pageNum = 1;
	public int pageSize = 20;

	public ScrollPane pane;
	/**
	 * Set when the screen is closed; async callbacks check it and skip UI updates once it is true.
	 */
	public boolean gone = false;
	/**
	 * Stops overlapping requests: loadData sets it, and the reply callback clears it.
	 */
	public boolean isLoading = false;
	public List<SocializeUser> dataList;
	/**
	 * Number of users shown so far; each new ranked row takes the next value as its rank.
	 */
	public int count = 0;
	/**
	 * Time the current drag reached the bottom; 0 means no timed drag is running.
	 */
	public long touchTime = 0;
	public boolean draged = false;
	public Table table;
	public GameUser gameUser;
	
	/**
	 * Unboxes a value that may be null, so a missing value shows as 0.
	 */
	private static int getIntValue(Integer v){
		if(v!=null){
			return v.intValue();
		}
		return 0;
	}

	public LeaderboardScreen(VGame game) {
		super(game);
	}
	
	private void initUI(){
		
		super.bindUI("ui/screen/leaderboard_screen.xml");
		
		Group root = stage.getRoot();
		ui.topGroup = (Group) root.findActor("contentGroup");
		ui.bottomGroup = (Group) root.findActor("myInfoGroup");
		ui.contentGroup = (Group) root.findActor("titleGroup");
		ui.icon = (Image) root.findActor("loading");
		ui.closeButton = (ImageButton) root.findActor("close");
		ui.panelConfig = (ActorButton) root.findActor("login");
		ui.panelLoader = (PanelLoader) root.findActor("progressBar");
		
		postProcessUI();

		// The list area takes the stage height left over after the title group, the my-info group
		// and both system bars, and sits directly on top of the my-info group.
		ui.topGroup.setHeight(stage.getHeight()-ui.contentGroup.getHeight()-ui.bottomGroup.getHeight()-ScreenSize.topBarHeight-ScreenSize.bottomBarHeight);
		ui.topGroup.setY(ui.bottomGroup.getY(Align.top));

		table = new Table();
		
		pane=new ScrollPane(table);
		// Horizontal scrolling is disabled, so the list scrolls only vertically.
		pane.setScrollingDisabled(true, false);
		pane.setCancelTouchFocus(false);
		pane.setPosition(0, 0);
		pane.setSize(ui.topGroup.getWidth(),ui.topGroup.getHeight());
		
		ui.topGroup.addActor(pane);
		
		// The bar's maximum of 500 equals TOUCH_TIME, so a full bar means the hold has lasted long
		// enough.
		ui.panelLoader.maxValue=500;
		
		// Logged-in users see their own row in the bottom group instead of the login button.
		if(gameUser.isLoggedIn()){
			ui.panelConfig.setVisible(false);
			
			MyInfoLineGroup mi=new MyInfoLineGroup(gameUser.user);
			mi.setPosition(ui.bottomGroup.getWidth()/2-mi.getWidth()/2, ui.bottomGroup.getHeight()/2-mi.getHeight()/2);
			ui.bottomGroup.addActor(mi);
		}else{
			ui.panelConfig.setVisible(true);
		}
		
	}

	@Override
	public void afterRender(float delta){
		super.afterRender(delta);
		// While a timed drag runs, the bar shows the milliseconds elapsed; scrolling away from the
		// bottom cancels the timer and hides the bar.
		if(draged&&!isLoading){
			float p=pane.getVisualScrollPercentY();
			if(p==1){
				long cost=System.currentTimeMillis()-touchTime;
				ui.panelLoader.updateProgress(cost);
			}else{
				draged=false;
				touchTime=0;
				ui.panelLoader.updateProgress(0);
				ui.panelLoader.setVisible(false);
			}
		}
	}
	
	@Override
	public void back() {
		SoundPlayer.playSound("common/sound.button.click");
		game.goScreen(LevelScreen.class);
	}

	@Override
	public void bindListeners() {

		ui.closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// gone is set before leaving, so replies that arrive afterwards do not update this
				// screen's UI.
				gone = true;
				back();
				super.clicked(event, x, y);
			}
		});

		ui.panelConfig.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				// Only a user who is not logged in is sent to the menu, with willLogin set so the
				// menu can start login.
				if (!gameUser.isLoggedIn()) {
					HashMap<String, Object> m = new HashMap<>();
					m.put("willLogin", true);
					game.goScreen(MenuScreen.class, m);
				}
				super.clicked(event, x, y);
			}
		});
		
		this.pane.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true claims the touch, so the pane also receives the drag and release
				// events below.
				return true;
			}

			
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(isLoading){
					return;
				}
				float p=pane.getVisualScrollPercentY();
				// The timer starts only the first time a drag reaches the bottom; later drag
				// events leave touchTime alone.
				if(p==1&&!draged){
					draged=true;
					touchTime=System.currentTimeMillis();
					ui.panelLoader.setVisible(true);
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// holding the pane at the bottom for TOUCH_TIME loads the next page
				if(draged&&touchTime>0){
					long cost=System.currentTimeMillis()-touchTime;
					// E.g. a release 600 ms after reaching the bottom, still at the bottom, loads
					// the next page, and a release at 300 ms does nothing.
					if(cost>=TOUCH_TIME){
						float p2=pane.getVisualScrollPercentY();
				    	if(p2==1){
				    		loadNextPage();
				    	}
					}
					
				}
				// Drag state and the bar are reset on every release, whether or not a page was
				// loaded.
				draged=false;
				touchTime=0;
				ui.panelLoader.setVisible(false);
			}

		});
		
	}
	
	private void postProcessUI(){
		UiUtil.placeActor(ui.closeButton, stage, Align.topRight);
		UiUtil.placeActor(ui.contentGroup, stage, Align.top);
		UiUtil.placeActor(ui.bottomGroup, stage, Align.bottom);	
	}
	
	@Override
	public void initProperties() {
		pageNum = 1;
		pageSize = 20;
		gone = false;
		isLoading = false;
		count = 0;
		gameUser = UserStore.getInstance().readUserState();
		
	}

	@Override
	public void initScreenUIs() {	
		initUI();
		
		this.loadData(pageNum, pageSize);
		
		AdManager.setAdsEnabled(false);
	}

	private void loadData(int pageNum, int pageSize) {
		if(isLoading){
			return;
		}
		isLoading = true;
		ui.icon.setVisible(true);
		// The crack flag sent with the request is true only for a logged-in user whose crack value
		// equals 1.
		final boolean cracked=gameUser.isLoggedIn()&&gameUser.user.getCrack()!=null&&gameUser.user.getCrack()==1;
		AppState.userService.getUserTopRank( pageNum, pageSize,cracked, new ResultCallback() {
			
			@Override
			public void callback(CallbackResult r) {
				isLoading = false;
				dataList = (List<SocializeUser>) r.data;
				// A reply with no data is treated as an empty page, so showUsers can still run and
				// advance pageNum.
				if (dataList == null) {
					dataList = new ArrayList<>();
				}
				// postRunnable moves the table changes onto the render thread, and the gone check
				// skips them once the screen is closed.
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (!gone) {
							showUsers();
						}
					}

				});
			}
		});

	}

	private void loadNextPage() {
		if(isLoading){
			return;
		}
		ui.icon.setVisible(true);
		loadData(pageNum, pageSize);
	}

	public void showUsers() {
		
		// A count of 0 marks the first page: up to three users are taken off the front for the top
		// row, so 20 users give a top row of three and ranked rows 4 to 20.
		if(count==0){
			SocializeUser user1 = null;
			if(dataList.size() > 0){
				user1 = dataList.remove(0);
				count++;
			}
			
			SocializeUser user2 = null;
			if(dataList.size() > 0){
				user2 = dataList.remove(0);
				count++;
			}
			
			SocializeUser user3 = null;
			if(dataList.size() > 0){
				user3 = dataList.remove(0);
				count++;
			}
			// The top row is added even when fewer than three users came back; its empty slots
			// stay null, and initUI leaves them unfilled.
			TopLeadboardLineGroup lineGroup = new TopLeadboardLineGroup(user1, user2,user3);
			table.row();
			table.add(lineGroup);
			
            if(dataList.size() > 0){
				for (int i = 0; i < dataList.size(); i++) {

					SocializeUser user = dataList.get(i);
					count++;

					LeadboardLineGroup lineGroup1 = new LeadboardLineGroup(count, user);
					table.row();
					table.add(lineGroup1);
				}
				
			}
		}else{
			if(dataList.size() > 0){
				for (int i = 0; i < dataList.size(); i++) {

					SocializeUser user = dataList.get(i);
					count++;

					LeadboardLineGroup lineGroup = new LeadboardLineGroup(count, user);
					table.row();
					table.add(lineGroup);
				}
			}
		}

		dataList = null;
		pageNum++;
		ui.icon.setVisible(false);
		// pageNum is already raised here, so the scroll runs from the second page on, 0.4 seconds
		// after the rows are added.
		if (pageNum > 2) {
			pane.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {

				@Override
				public void run() {
					// After the second page, count 40 and pageNum 3 give newY = 40×96 − 1×20×96 =
					// 1920, and newY2 = 1920 minus the pane height, floored at 0.
					float newY = count * LINE_HEIGHT - (pageNum - 2) * pageSize
							* LINE_HEIGHT;
					float newY2 = newY - pane.getHeight();
					newY2 = newY2 < 0 ? 0 : newY2;
					pane.scrollTo(0, newY2, pane.getWidth(), newY);
				}
			})));
		}
	}
	
	/**
	 * The first row of the list, showing up to three users side by side; bindUI maps the layout's
	 * actors to the fields of the shared HudLabels holder.
	 */
	public class TopLeadboardLineGroup extends Group{
		public SocializeUser user1;
		public SocializeUser user2;
		public SocializeUser user3;
		
		public HudLabels ui = new HudLabels();
		
		public TopLeadboardLineGroup(SocializeUser user1, SocializeUser user2, SocializeUser user3) {
			this.user1 = user1;
			this.user2 = user2;
			this.user3 = user3;
			// A failure while binding or filling the row is printed and leaves the row partly
			// built instead of failing the whole page.
			try {
				bindUI();
				initUI();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void bindUI(){
			UiBinder.bind(this, "leaderboardLineTop");
			
			ui.headerLabel = (Label) this.findActor("challengeLevelLabel1");
			ui.scoreLabel = (Label) this.findActor("challengeLevelLabel2");
			ui.timeLabel = (Label) this.findActor("challengeLevelLabel3");
			ui.levelLabel = (Label) this.findActor("levelLabel1");
			ui.comboLabel = (Label) this.findActor("levelLabel2");
			ui.statusLabel = (Label) this.findActor("levelLabel3");
			ui.hintLabel = (Label) this.findActor("scoreLabel1");
			ui.countLabel = (Label) this.findActor("scoreLabel2");
			ui.stateLabel = (Label) this.findActor("scoreLabel3");
			ui.bonusLabel = (Label) this.findActor("nameLabel1");
			ui.messageLabel = (Label) this.findActor("nameLabel2");
			ui.noticeLabel = (Label) this.findActor("nameLabel3");
			
			Group g = (Group) this.findActor("group1");
			g = (Group) this.findActor("group2");
			g = (Group) this.findActor("group3");
			
			ui.leftImage = (Image) this.findActor("headImg1");
			ui.rightImage = (Image) this.findActor("headImg2");
			ui.centerImage = (Image) this.findActor("headImg3");
			
			Image rowBg = (Image) this.findActor("rowBg");
		}
		
		public void initUI(){
			if(user1 != null){
				// user2 goes to the headImg2 actor and user3 to headImg3, through the field
				// mapping set up in bindUI.
				this.initHead(user1, ui.leftImage);
			}
			if(user2 != null){
				this.initHead(user2, ui.rightImage);
			}
			if(user3 != null){
				this.initHead(user3, ui.centerImage);
			}
			if(user1 != null){
				// With the bindUI mapping, user1's score goes to scoreLabel1, pass level to
				// levelLabel1 and challenge level to challengeLevelLabel1.
				this.initLabel(user1, ui.bonusLabel,ui.levelLabel,ui.headerLabel,ui.hintLabel);
			}
			if(user2 != null){
				this.initLabel(user2, ui.messageLabel,ui.comboLabel,ui.scoreLabel,ui.countLabel);
			}
			if(user3 != null){
				this.initLabel(user3, ui.noticeLabel,ui.statusLabel,ui.timeLabel,ui.stateLabel);
			}
		}
		
		public void initHead(SocializeUser u, Image headImg){
			String headPicName=u.getHeadPicFileName();
			// A stored picture name is used only if it starts with "head"; otherwise UserStore
			// supplies one, and the image is replaced only if that file exists.
			if(headPicName==null||!headPicName.startsWith("head")){
				  headPicName =UserStore.getInstance().getHeadPicName(u);
			}
			String fn=StringConcat.resolve("common/",headPicName);
			if(UiUtil.exists(fn)){
				headImg.setDrawable(UiUtil.loadDrawable(fn));	
			}
		}
		public void initLabel(SocializeUser u, Label nameLabel, Label scoreLabel, Label levelLabel, Label challengeLabel){	
			nameLabel.setText(u.getDisplayName()!=null?u.getDisplayName():"");
			challengeLabel.setText(String.valueOf(getIntValue(u.getScore())));
			scoreLabel.setText(String.valueOf(getIntValue(u.getPassLevel())));
			levelLabel.setText(String.valueOf(getIntValue(u.getChallengeLevel())));
	
			// A challenge level longer than four digits gets a smaller font; a null value becomes
			// "null", which is four characters and is not shrunk.
			if((""+u.getChallengeLevel()).length() >4){
				levelLabel.setFontScale(0.8f);
			}
		}
		
	}
	
	/**
	 * One ranked row. The constructor binds the layout first, then looks up the actors, and only
	 * then fills the crown, head and labels, because those steps use the looked-up fields.
	 */
	public class LeadboardLineGroup extends Group {

		public Image crownImg;
		public Image headImg;
		public Label nameLabel;
		public Label rankLabel;
		public Label scoreLabel;
		public Label levelLabel;
		public Label challengeLevelLabel;

		public int index;
		public SocializeUser user;

		public Group nameGroup;

		public LeadboardLineGroup(int index, SocializeUser user) {
			this.index = index;
			this.user = user;
			try {
				this.bindUI();
				this.initUI();
				this.initCrown();
				this.initHead();
				this.initLabel();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void bindUI(){
			UiBinder.bind(this, "leaderboardLine");
		}
		
		public void initCrown() {
			// Ranks 1 to 3 show the crown image "leaderboard/crownN" instead of a number; on the
			// first page those ranks sit in the top row, so ordinary rows start at 4.
			if (index >= 1 && index <= 3) {
				crownImg.setVisible(true);
				String iconName = "leaderboard/crown" + index;
				crownImg.setDrawable(UiUtil.loadDrawable(iconName));
				rankLabel.setVisible(false);
			} else {
				crownImg.setVisible(false);
				rankLabel.setVisible(true);
			}

		}

		public void initHead() {
			String headPicName=user.getHeadPicFileName();
			if(headPicName==null||!headPicName.startsWith("head")){
				  headPicName =UserStore.getInstance().getHeadPicName(user);
			}
			String fn=StringConcat.resolve("common/",headPicName);
			if(UiUtil.exists(fn)){
				headImg.setDrawable(UiUtil.loadDrawable(fn));	
			}
		}

		public void initLabel() {

			nameLabel.setText(user.getDisplayName()!=null?user.getDisplayName():"");
			scoreLabel.setText(String.valueOf(getIntValue(user.getScore())));
			levelLabel.setText(String.valueOf(getIntValue(user.getPassLevel())));
			challengeLevelLabel.setText(String.valueOf(getIntValue(user.getChallengeLevel())));

			// Index 0, used by the player's own row before its rank arrives, shows "?".
			if (index <= 0) {
				rankLabel.setText("?");
			} else {
				rankLabel.setText(String.valueOf(index));
			}
			// The font shrinks with digit count: 27 gives 0.95, 1234 gives 0.8, and a single digit
			// keeps its size.
			int len = ("" + index).length();
			if (len == 2) {
				rankLabel.setFontScale(0.95f);
			} else if (len == 3) {
				rankLabel.setFontScale(0.9f);
			} else if (len == 4) {
				rankLabel.setFontScale(0.8f);
			} else if (len == 5) {
				rankLabel.setFontScale(0.7f);
			} else if (len > 5) {
				rankLabel.setFontScale(0.6f);
			}
			if((""+user.getChallengeLevel()).length() >4){
				challengeLevelLabel.setFontScale(0.8f);
			}
		}

		public void initUI() {
			crownImg = (Image) findActor("crownImg");
			headImg = (Image) findActor("headImg");
			nameLabel = (Label) findActor("nameLabel");
			rankLabel = (Label) findActor("rankLabel");
			scoreLabel = (Label) findActor("scoreLabel");
			levelLabel = (Label) findActor("levelLabel");
			challengeLevelLabel = (Label) findActor("challengeLevelLabel");
			nameGroup = (Group) findActor("nameGroup");
		}

	}
	
	/**
	 * The player's own row is created with index 0, so it shows "?" until the rank request returns
	 * and updateInfo writes the real rank.
	 */
	public class MyInfoLineGroup extends LeadboardLineGroup {

		public int score;
		public int passLevel;
		public int challengeLevel;

		public MyInfoLineGroup(SocializeUser user) {
			// The super constructor calls bindUI, so the override below binds the
			// "leaderboardLineMe" layout before this constructor's body runs.
			super(0, user);
			loadProfile();
		}

		private void loadProfile() {

			int useId=gameUser.user.getId();
			// The crack flag here comes from the user object passed in, not from the request made
			// for the list.
			boolean cracked=user.getCrack()!=null&&user.getCrack()==1;
			AppState.userService.getUserRankPosition(useId, cracked, new ResultCallback() {
				

				@Override
				public void callback(CallbackResult r) {
					if (r.success) {
						// The rank is stored even if the screen has closed, but the labels change
						// only on the render thread and only while gone is false.
						index = (int) r.data;
						Gdx.app.postRunnable(new Runnable() {

							@Override
							public void run() {
								if (!gone) {
									updateInfo();
								}
							}

						});
					}

				}
			});

		}

		@Override
		public void bindUI(){
			UiBinder.bind(this, "leaderboardLineMe");
		}
		
		/**
		 * Same digit-count font scaling as initLabel, now applied to the rank returned by the
		 * server.
		 */
		private void updateInfo() {
			rankLabel.setText(String.valueOf(index));

			int len = ("" + index).length();
			if (len == 2) {
				rankLabel.setFontScale(0.95f);
			} else if (len == 3) {
				rankLabel.setFontScale(0.9f);
			} else if (len == 4) {
				rankLabel.setFontScale(0.8f);
			} else if (len == 5) {
				rankLabel.setFontScale(0.7f);
			} else if (len > 5) {
				rankLabel.setFontScale(0.6f);
			}
			if((""+user.getChallengeLevel()).length() >4){
				challengeLevelLabel.setFontScale(0.8f);
			}
			
		}
	}

	
}
