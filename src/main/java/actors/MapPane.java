/*
 * Mirrors a scroll pane's internal scroll state into public fields and writes changes back. The
 * exchange happens in sync, which layout, validate and act all call. The pane's own values win,
 * except for an amount changed from outside since the last sync.
 */
package actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * The level map's scroll pane. libGDX keeps a scroll pane's state package-private, so the fields
 * the map reads and sets are public copies here: layout, validate and act bring them up to date,
 * and a scroll amount set from outside is applied there at once (no smooth scroll).
 */
public class MapPane extends ScrollPane {
	public float amountX, amountY, maxX, maxY;
	/** The width and height of the visible area. */
	public float areaWidth, areaHeight;
	public boolean disableX, disableY;
	public boolean fadeScrollBars = true;

	/**
	 * The amounts as of the last sync; an amount that differs from these was set from outside and
	 * is pushed into the pane.
	 */
	private float syncedX, syncedY;

	public MapPane(Group content) {
		super(content);
	}

	@Override
	public void layout() {
		// The flags go in before super.layout, so that layout already honours them.
		setScrollingDisabled(disableX, disableY);
		setFadeScrollBars(fadeScrollBars);
		super.layout();
		sync();
	}

	@Override
	public void validate() {
		super.validate();
		sync();
	}

	@Override
	public void act(float delta) {
		// Syncing before super.act applies an outside change before the pane scrolls on its own;
		// syncing after copies the result back.
		sync();
		super.act(delta);
		sync();
	}

	private void sync() {
		boolean moved = false;
		if (amountX != syncedX) {
			setScrollX(amountX);
			moved = true;
		}
		if (amountY != syncedY) {
			setScrollY(amountY);
			moved = true;
		}
		if (moved) {
			// Setting the visual amount to the target skips the eased scroll.
			updateVisualScroll();
		}
		// Reading back picks up the pane's clamping: amountX 500 with maxX 300 comes back as 300.
		syncedX = amountX = getScrollX();
		syncedY = amountY = getScrollY();
		maxX = getMaxX();
		maxY = getMaxY();
		areaWidth = getScrollWidth();
		areaHeight = getScrollHeight();
	}
}
