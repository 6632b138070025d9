/*
 * Runs one match-3 level: the level data must arrive first, through setContextMap or setLevelData,
 * because initScreenUIs builds the Board model and GameContext view from it. initProperties logs
 * the level to analytics and empties the object pools for tiles and effects. initScreenUIs binds
 * the layout, wires the power button into the view, decides whether the board shuffles and starts
 * play one second later through a DelayedStarter. initAudios and the pause and resume handlers all
 * read the model, so they depend on initScreenUIs having created it; pause and resume switch the
 * music and the board's dropping flag together.
 */
package cn.lorrolix.screens;

import app.service.AnalysisService;

import app.AdManager;
import app.UserStore;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.lorrolix.common.LorroLix;

import app.goal.PassConditionHelper;

import display.ScreenSize;

import app.game.elements.Board;
import app.game.elements.DelayedStarter;
import app.game.elements.GameContext;
import app.game.elements.GameViewController;
import gameplay.TileActionListener;

import java.util.Map;

import app.screenui.IconViews;

import app.effect.FlashElement;
import app.tile.MatchTile;
import effects.TileBomb;
import effects.TileDrop;
import effects.TileEffect;
import effects.TileRocket;
import effects.TileSwap;
import effects.TileTarget;

import app.util.SoundPlayer;
import app.util.UiUtil;

import app.spine.SpineActor;

public class GameScreen extends VScreen implements TileActionListener {
	/**
	 * Key under which setContextMap looks for the LevelDataDefinition in the map passed to this
	 * screen.
	 */
	public static final String key_levelData = "levelData";

	public OrthographicCamera camera;
	public Box2DDebugRenderer debugRenderer =new Box2DDebugRenderer();
	/**
	 * Created in initScreenUIs and null until then, so every method that reads it must run after
	 * that.
	 */
	private Board model;
	private GameContext view;
	private LevelDataDefinition levelData;
	/**
	 * Copied from levelData whenever level data is set; used as the analytics event name and for
	 * the shuffle decision.
	 */
	private int level;
	
	public IconViews ui = new IconViews();

	public GameScreen(VGame game) {
		super(game);
	}
	
	private void initOthers(){
		
		// The goal icon is chosen from the description of the level's pass-condition type, so the
		// model must already exist.
		String iconName=PassConditionHelper.getDescription(model.passCondition.getPassConditionType());
		ui.iconImage.setDrawable(UiUtil.loadDrawable(iconName));
	}

	@Override
	public void eventGameOver(boolean pass) {
	}

	@Override
	public void eventPause(){
		SoundPlayer.pauseMusic();
		// Pausing sets the board's dropping flag, and eventResume clears it again.
		model.dropping=true;
	}
	@Override
	public void eventResume(){
		
		String m=SoundPlayer.currentMusic;
		// Music resumes only if a track was recorded as current; otherwise resuming stays silent.
		if(m!=null){
			SoundPlayer.resumeMusic(m,SoundPlayer.musicVolume, false);
		}
		model.dropping=false;
	}

	public GameContext getView() {
		return view;
	}

	@Override
	public void initAudios() {
		// Levels won by beating a boss get their own background track, and every other pass
		// condition shares the default one.
		if(model.passCondition.getPassConditionType()==PassConditionType.beatBoss){
			SoundPlayer.playMusic("music.game.bg2");
		}
		else{
			SoundPlayer.playMusic("music.game.bg");
		}
	}

	@Override
	public void initProperties() {

		AnalysisService service=LorroLix.analysisSevice;
		// The event name is the level number, so level 12 logs "12"; logging is skipped when no
		// analytics service is set.
		if(service!=null){
			service.logEvent(String.valueOf(level));
		}
		// Clearing these pools means a new level never reuses tile or effect objects left pooled
		// by an earlier one.
		Pools.get(MatchTile.class).clear();
		Pools.get(FlashElement.class).clear();
		Pools.get(TileDrop.class).clear();
		Pools.get(TileEffect.class).clear();
		Pools.get(TileBomb.class).clear();
		Pools.get(TileRocket.class).clear();
		Pools.get(TileSwap.class).clear();
		Pools.get(TileTarget.class).clear();
	}

	
	@Override
	public void initScreenUIs() {
		Actor g=super.bindUI("ui/screen/game_screen.xml");
		
		Group root=stage.getRoot();
		ui.iconImage=(Image) root.findActor("gameBg");
		ui.actionButton=(SpineActor) root.findActor("powerBg");
		
		// Converts the stage point (0, bannerOffset) into g's local coordinates, so the icon's top
		// edge lines up with the banner offset.
		Vector2 v2=g.stageToLocalCoordinates(new Vector2(0, ScreenSize.bannerOffset));
		ui.iconImage.setY(v2.y,Align.top);

		UiUtil.bindSpine(ui.actionButton);
		
		// Board is built from levelData, so the level data must be supplied before this screen is
		// initialised.
		this.model=new Board(this,levelData);
		view = new GameContext(model,stage,game);
		view.powerView=ui.actionButton;
		
		// Shuffling is on for levels already passed, e.g. level 5 with pass level 7 gives true and
		// level 8 gives false.
		boolean shuffle=level<=UserStore.getInstance().getPassLevel();
		model.shuffling=shuffle;
		
		GameViewController delegate=new GameViewController(view);
		// Play starts one second after setup, when the root's action sequence runs the
		// DelayedStarter with the view and controller.
		view.root.addAction(Actions.sequence(Actions.delay(1),Actions.run(new DelayedStarter(view,delegate))));
		
		initOthers();
		
		// The banner background shows only while ads have not been removed, and ads are then
		// enabled for this screen.
		super.setShowBannerBg(!AdManager.isAdRemoved());
		AdManager.setAdsEnabled(true);
	}

	@Override
	public void initStage() {
		super.initStage();

		// The viewport is the stage size times 0.0125 (0.025 × 0.5), so a 720×1280 stage gives a
		// 9×16 camera.
		camera=new OrthographicCamera(stage.getWidth()*0.025f*0.5f, stage.getHeight()*0.025f*0.5f);
		// Centring the camera on half the viewport puts world coordinate (0,0) at the bottom-left
		// corner.
		camera.position.set(camera.viewportWidth/2f, camera.viewportHeight/2f, 0);
		camera.update();
	}

	@Override
	public void setContextMap(Map<String, Object> map) {
		// A null map leaves any level data set earlier unchanged.
		if(map==null){
			return;
		}
		
		if(map.containsKey(key_levelData)){
			levelData=VUtil.getObjectValue(map, key_levelData,
					null, LevelDataDefinition.class);
			level=levelData.getLevel();
		}
	}
	
	/**
	 * Sets the level directly instead of through setContextMap, and keeps level in step with the
	 * data.
	 */
	public void setLevelData(LevelDataDefinition levelData) {
		this.levelData = levelData;
		this.level=levelData.getLevel();
	}

	@Override
	public void afterRender(float delta) {
	}

	@Override
	public void back() {
	}
}
