/*
 * First startup screen. It queues the values folder and freefonts.xml with the shared resource
 * loader. Each frame it copies the asset manager's progress to the progress bar, and once
 * ScreenLoader reports finished it moves to MenuScreen. The jumping flag is reset in
 * initProperties and keeps the switch from being requested again on later frames.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;

import app.screenui.ContentHolder;

import app.widget.PanelLoader;

import util.ScreenLoader;

/**
 * 加载本地化资源的
 *
 */
public class LoadingLocaleScreen extends VScreen{
	public ContentHolder ui = new ContentHolder();
	public boolean jumping;
	
	public LoadingLocaleScreen(VGame game) {
		super(game);
	}
	
	@Override
	public void initProperties() {
		jumping = false;
		LorroLix.resourceLoader.load("values/");
		LorroLix.resourceLoader.load("freefonts.xml");
	}
	
	@Override
	public void loadResources() {
		ScreenLoader.getInstance().load(getClass().getName());
	}
	
	@Override
	public void initScreenUIs() {
		this.bindUI("ui/screen/loading_locale_screen.xml");
		Group root = stage.getRoot();
		Group loadingGroup = (Group) root.findActor("loadingGroup");
		Image gameName = (Image) root.findActor("gameName");
		// Only the progress bar is kept, because afterRender reads it every frame and needs this
		// lookup to yield a PanelLoader.
		ui.progressBar = (PanelLoader) root.findActor("progressBar");
	}
	
	@Override
	public void afterRender(float delta) {
		float progress = LorroLix.resourceLoader.assetManager.getProgress();
		ui.progressBar.setProgress(progress);

		if(ScreenLoader.getInstance().isFinished()){
			if(!jumping){
				jumping = true;
				game.goScreen(MenuScreen.class);
			}
		}
	}
	
}
