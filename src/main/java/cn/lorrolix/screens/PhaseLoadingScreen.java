/*
 * Transition screen shown while another screen's resources load. A Spine actor plays an enter
 * animation, then the progress group fades in; the actor also shows a weighted-random help image
 * and a random skin. Each frame it adds elapsed time and updates the bar and percentage label. It
 * calls out once, when ScreenLoader is finished, at least DURATION milliseconds have passed and
 * loadScreen is set. out fades the group, sets loadScreen as the screen and unloads the previous
 * resources; this screen is hidden only when the Spine out animation completes.
 */
package cn.lorrolix.screens;

import app.element.factory.ElementFactory;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VLoadingScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

import app.screenui.PhaseLoadingUi;

import app.widget.PanelLoader;
import app.spine.SpineActor;

import util.PrefsUtil;
import util.ScreenLoader;

public class PhaseLoadingScreen extends VLoadingScreen {
	public PhaseLoadingUi ui = new PhaseLoadingUi();
	public boolean jumping = false;
	public PhaseLoadingScreen(VGame game) {
		super(game);
	}

	@Override
	public void initProperties() {
		this.jumping = false;
		this.time = 0;
		loadingString = LorroLix.localization.getString("vstring/label_loading");
		// Equal weights of 10 give each of the four help images the same chance when
		// setRandomHelpImage picks one.
		imageMap = new HashMap<>();
		imageMap.put("help/help1", 10);
		imageMap.put("help/help2", 10);
		imageMap.put("help/help3", 10);
		imageMap.put("help/help4", 10);
	}

	@Override
	public void setInputProcessor() {

	}

	// minimum display time in milliseconds
	public static long DURATION = 1000;
	public Map<String, Integer> imageMap;
	public String loadingString;
	public long time;

	@Override
	public void initScreenUIs() {
		this.bindUI("ui/screen/phase_loading_screen.xml");
		Group root = stage.getRoot();
		ui.loadingLabel = (Label) root.findActor("loadingLabel");
		ui.loadingGroup = (Group) root.findActor("loadingGroup");
		ui.progressBar = (PanelLoader) root.findActor("progressBar");
		ui.spine = (SpineActor) root.findActor("spine");
		// Hidden until the enter animation ends; the completion runnable then sets alpha to 0,
		// makes the group visible and fades it to full alpha over 0.2 seconds.
		ui.loadingGroup.setVisible(false);

		setRandomHelpImage();

		ui.spine.playAnimation("enter", false, new Runnable() {
			@Override
			public void run() {
				ui.loadingGroup.addAction(Actions.sequence(Actions.alpha(0f), Actions.visible(true), Actions.alpha(1f, 0.2f)));
			}
		});
		Array<String> array = new Array<>();
		array.add("A");
		array.add("B");
		array.add("C");
		array.add("D");
		array.add("E");
		ui.spine.setSkin(array.random());
		// idle is queued on track 0 to loop with no delay once enter is done.
		ui.spine.addAnimation(0, "idle", true, 0);
	}

	private void setRandomHelpImage() {
		String helpImage = ElementFactory.pickWeightedKey(imageMap);

		PrefsUtil.setAttachment(ui.spine, "help", helpImage);
	}

	@Override
	public void afterRender(float delta) {
		// delta is in seconds, so it is turned into milliseconds to compare with DURATION; for
		// example, 60 frames of about 0.0167 s add up to about 1000.
		time += (delta * 1000);

		float progress = LorroLix.resourceLoader.assetManager.getProgress();
		ui.progressBar.setProgress(progress);
		ui.loadingLabel.setText(loadingString + " ... " + (int) (progress * 100) + "%");
		if (ScreenLoader.getInstance().isFinished()) {
			// The jumping flag, together with the time and loadScreen checks, makes out run at
			// most once per showing.
			if (!jumping && time >= DURATION && loadScreen != null) {
				ScreenLoader.getInstance().setLoaded(loadScreen.getClass().getName());
				jumping = true;
				this.out();
			}
		}
	}

	public void out() {
		ui.loadingGroup.clearActions();
		ui.loadingGroup.addAction(Actions.alpha(0f, 0.2f));
		game.setScreen(loadScreen, false);
		game.unloadPrevResources();
		// hidePrevScreen runs only from the out animation's completion listener, so it runs after
		// loadScreen has already been set as the screen.
		ui.spine.setAnimation("out", false).setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry trackEntry) {
				game.hidePrevScreen();
			}
		});
	}


}
