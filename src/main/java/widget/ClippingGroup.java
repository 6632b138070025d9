/*
 * Flushes, sets a scissor to the group's bounds, draws the children and flushes again before
 * removing the scissor, so nothing of the children shows outside the group.
 */
package widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

/** A group that draws its children only inside its own bounds. */
public class ClippingGroup extends Group {

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// clipBegin needs the stage's camera, so a group that is not on a stage draws nothing.
		if (getStage() == null) {
			return;
		}
		batch.flush();
		if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
			super.draw(batch, parentAlpha);
			// Without this flush, batched child draws would reach the screen after clipEnd and
			// escape the clip.
			batch.flush();
			clipEnd();
		}
	}
}
