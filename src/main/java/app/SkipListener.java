/*
 * Ends a story at once: empties its remaining steps, removes the story group, records its seq as
 * storySeq and runs onFinish.
 */
package app;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import util.PrefsUtil;

public class SkipListener extends ClickListener{

	public final StoryManager manager;
	public final StoryManager.Story story;

	public SkipListener(StoryManager manager, StoryManager.Story story) {
		this.manager = manager;
		this.story=story;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if(story.steps.size()>0){
			story.steps.clear();
		}
		if(manager.storyGroup!=null){
			manager.storyGroup.remove();
		}
		// Unlike playStory's completion branch, this sets no type flag, even for firstTime
		// stories.
		PrefsUtil.putInt(AppComponents.getInstance().settings, "storySeq", story.seq, true);
		if(story.onFinish!=null)story.onFinish.run();
	}
}
