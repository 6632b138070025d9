/*
 * Covers the stage and checks each frame whether the spray should wash away a bubble. The screen
 * sets spraying, position and lastSprayTime, and adds bubbles both to the list and to this group.
 * At most one bubble goes per WASH_INTERVAL: the first match in list order. It leaves the list at
 * once, before its burst animation ends.
 */
package app.dress;

import java.util.ArrayList;
import java.util.Iterator;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

/**
 * The soap bubbles on the pet, in stage coordinates (the pool covers the stage). While the shower
 * sprays (spraying, at position), the water reaches the bubbles after WATER_DELAY ms and washes away
 * those below the head within WASH_HALF_WIDTH of it, one every WASH_INTERVAL ms.
 */
public class SoapBubblePool extends Group {
	public static final long WATER_DELAY = 200;
	public static final long WASH_INTERVAL = 40;
	public static final float WASH_HALF_WIDTH = 70;

	public final ArrayList<SoapBubble> bubbles = new ArrayList<SoapBubble>();
	public boolean spraying;
	/**
	 * The shower head in stage coordinates; null turns washing off.
	 */
	public Vector2 position;
	public long lastSprayTime;
	private long lastWashTime;

	public SoapBubblePool() {
		setTouchable(Touchable.disabled);
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		if (stage != null) {
			// Bounds start at 0,0 with the stage's size, so local coordinates match stage
			// coordinates.
			setBounds(0, 0, stage.getWidth(), stage.getHeight());
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		long now = System.currentTimeMillis();
		// Four gates must all pass. For example, a spray that began 150 ms ago waits until 200 ms,
		// and a wash 25 ms ago waits until 40 ms.
		if (!spraying || position == null || now - lastSprayTime < WATER_DELAY
				|| now - lastWashTime < WASH_INTERVAL) {
			return;
		}
		for (Iterator<SoapBubble> it = bubbles.iterator(); it.hasNext();) {
			SoapBubble bubble = it.next();
			// The centre must be within 70 of the head on either side and at or below it. With the
			// head at (300, 500), a bubble centred at (360, 420) is washed, while one at (380,
			// 420) is not.
			if (Math.abs(bubble.getX(Align.center) - position.x) <= WASH_HALF_WIDTH
					&& bubble.getY(Align.center) <= position.y) {
				// Removing through the iterator avoids a ConcurrentModificationException during
				// the loop.
				it.remove();
				bubble.pop();
				lastWashTime = now;
				// Returns after one bubble, so each interval washes at most one.
				return;
			}
		}
	}

	/** Removes every bubble at once (leaving the bathe tab). */
	public void clearBubbles() {
		for (SoapBubble bubble : bubbles) {
			// Removed without the pop animation, so all bubbles vanish at once.
			bubble.remove();
		}
		bubbles.clear();
	}
}
