/*
 * Click listener that fades the current story group out, runs the continuation, then removes the
 * group.
 */
package app;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ContinueListener extends ClickListener {

	public final StoryManager manager;
	public final  Runnable onContinue;

	public ContinueListener(StoryManager manager, Runnable onContinue) {
		this.manager = manager;
		this.onContinue=onContinue;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// removeActor detaches the group this action runs on, even if manager.storyGroup is
		// replaced meanwhile.
		manager.storyGroup.addAction(Actions.sequence(Actions.alpha(0, 0.1f),Actions.run(new Runnable() {
			@Override
			public void run() {
				if (onContinue != null) onContinue.run();
			}
		}),Actions.removeActor()));
	}

}
