/*
 * Shows one story step when playStory's delayed action runs it. It builds a full-screen group with
 * an invisible click catcher, the role template filled from the step, and optional cover bars and
 * skip label. It fades the group in under rootGroup and wires the continue and skip listeners
 * before firing the step's callback.
 */
package app;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import androidx.appcompat.widget.GameHelpers;
import display.ScreenSize;
import app.util.UiUtil;

public class StepStarter implements Runnable{

	public final StoryManager manager;
	public final StoryManager.Story story;
	public final StoryManager.StoryStep step;
	public final Runnable onDone;

	public StepStarter(StoryManager manager, StoryManager.Story story, StoryManager.StoryStep step, Runnable onDone) {
		this.manager = manager;
		this.story = story;
		this.step = step;
		this.onDone = onDone;
	}

	@Override
	public void run() {
		// A new group each step; the previous one is detached by its own ContinueListener fade,
		// and both listeners read manager.storyGroup only when clicked.
		manager.storyGroup = new Group();
		manager.storyGroup.setSize(ScreenSize.width, ScreenSize.height);

		Color transColor  = Color.CLEAR;
		// CLEAR keeps it invisible while its full-screen size still catches clicks outside the
		// role group.
		Actor transBackground = UiUtil.createColorActor(transColor, 100, 100);
		transBackground.setSize(ScreenSize.width,ScreenSize.height);
		manager.storyGroup.addActor(transBackground);

		Group roleGroup = GameHelpers.createTemplate(step.ui,Group.class);
		Image roleImg = roleGroup.findActor("role");
		final Label roleName = roleGroup.findActor("nameLabel");
		final Label saying = roleGroup.findActor("textLabel");
		// step.roleId must be a key of manager.roles; an unknown id leaves role null and fails on
		// role.image.
		StoryManager.Role role = manager.roles.get(step.roleId);
		roleImg.setDrawable(UiUtil.getDrawable(role.image));
		roleName.setText(role.name);
		saying.setText(LorroLix.localization.getText(step.textKey));

		if(step.showCoverBg){
			Actor topCover = GameHelpers.createActor("storyCoverBg");
			Actor btmCover = GameHelpers.createActor("storyCoverBg");
			// Both bars are centred horizontally, one flush with the top edge and one with the
			// bottom; a 720-wide group and a 600-wide bar give x = 60.
			topCover.setPosition(manager.storyGroup.getWidth()/2f-topCover.getWidth()/2f,manager.storyGroup.getHeight()-topCover.getHeight());
			btmCover.setPosition(manager.storyGroup.getWidth()/2f-btmCover.getWidth()/2f,0);
			manager.storyGroup.addActor(topCover);
			manager.storyGroup.addActor(btmCover);
		}

		roleGroup.setPosition(manager.storyGroup.getWidth() / 2f - roleGroup.getWidth() / 2f, 0);
		manager.storyGroup.addActor(roleGroup);

		if(step.canSkip){
			Label skipBtnLabel = GameHelpers.createTemplate("storySkipLabel",Label.class);
			skipBtnLabel.setPosition(ScreenSize.width-skipBtnLabel.getWidth()-20,ScreenSize.height-skipBtnLabel.getHeight()-20);
			manager.storyGroup.addActor(skipBtnLabel);
			skipBtnLabel.addListener(new SkipListener(manager,story));
		}

		manager.rootGroup.addActor(manager.storyGroup);
		manager.storyGroup.setColor(transColor);
		manager.storyGroup.addAction(Actions.sequence(Actions.alpha(0),Actions.alpha(1,0.1f)));

		roleGroup.addListener(new ContinueListener(manager,onDone));
		transBackground.addListener(new ContinueListener(manager, onDone));

		// The step's callback runs once the overlay is on stage, and only when the story's
		// callback map has an entry for this id.
		if(step.stepId !=null){
			Runnable callback = story.callbacks!=null?story.callbacks.get(step.stepId):null;
			if(callback!=null){
				callback.run();
			}
		}
	}
}
