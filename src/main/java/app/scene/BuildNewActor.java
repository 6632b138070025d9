/*
 * A marker for a build step not yet started, captioned with its star cost.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The marker of a step that can be started; its caption is the stars it costs.
 */
public class BuildNewActor extends BuildMenu {
	public final BuildStepDef def;

	public BuildNewActor(BuildStepDef def) {
		super("build/buildNew", String.valueOf(def.starCost), 80);
		this.def = def;
		// The icon bobs 8 px up and back, 0.5 s each way, forever: a 1 s cycle.
		icon.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 8, 0.5f), Actions.moveBy(0, -8, 0.5f))));
	}
}
