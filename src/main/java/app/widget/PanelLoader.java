/*
 * Draws a horizontal fill bar: the background region is stretched over the widget's bounds, and on
 * top of it goes the left part of the bar region, cut to the filled fraction and inset by offset
 * on every side. The two fill modes share one flag. The value setters store a long and set
 * byValue, and the fraction setters store a float and clear it. getPercent resolves whichever mode
 * was set last, clamped to 0..1, on every draw.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import app.util.UiUtil;

/**
 * The game's progress bar (also its ProgressBar, ProgressWidget, BuildProgressBar...): a background
 * region with a bar region over it, cut to the filled part. The fill is either value / maxValue
 * (setValue and its aliases, measured when drawn, so maxValue may be set after the value) or a
 * fraction 0..1 (setProgress(float), setPercent).
 */
public class PanelLoader extends Widget {
	/** The value that fills the bar; 0 or less shows an empty bar. */
	public long maxValue = 100;
	/** Inset of the bar from every edge of the background, in pixels. */
	public float offset;

	private final TextureRegion background;
	private final TextureRegion bar;
	/**
	 * part is reused every frame as a window onto bar, so drawing allocates no region.
	 */
	private final TextureRegion part = new TextureRegion();
	private long value;
	private float fraction;
	private boolean byValue;

	public PanelLoader(String bgRegion, String barRegion) {
		background = bgRegion != null ? UiUtil.getRegion(bgRegion) : null;
		bar = barRegion != null ? UiUtil.getRegion(barRegion) : null;
		// The widget starts at its preferred size: the background's size, else the bar's size,
		// else 0 by 0 when both regions are null.
		setSize(getPrefWidth(), getPrefHeight());
	}

	/** Shows value out of maxValue. */
	public void setValue(long value) {
		this.value = value;
		byValue = true;
	}

	public void updateProgress(long value) {
		setValue(value);
	}

	public void setCurrentValue(long value) {
		setValue(value);
	}

	/** Shows value out of maxValue. */
	public void setProgress(int value) {
		setValue(value);
	}

	/** Shows a fraction from 0 (empty) to 1 (full). */
	public void setProgress(float fraction) {
		this.fraction = fraction;
		byValue = false;
	}

	public void setPercent(float fraction) {
		setProgress(fraction);
	}

	/** The filled part, 0..1. */
	public float getPercent() {
		// Example: value 30 with maxValue 120 gives 0.25, value 150 gives 1.25 and is clamped to
		// 1, and a negative fraction gives 0.
		float p = byValue ? (maxValue > 0 ? value / (float) maxValue : 0) : fraction;
		return MathUtils.clamp(p, 0, 1);
	}

	@Override
	public float getPrefWidth() {
		return background != null ? background.getRegionWidth() : bar != null ? bar.getRegionWidth() : 0;
	}

	@Override
	public float getPrefHeight() {
		return background != null ? background.getRegionHeight() : bar != null ? bar.getRegionHeight() : 0;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		validate();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float x = getX(), y = getY(), w = getWidth(), h = getHeight();
		if (background != null) {
			batch.draw(background, x, y, getOriginX(), getOriginY(), w, h, getScaleX(), getScaleY(), getRotation());
		}
		float p = getPercent();
		if (bar != null && p > 0) {
			// The source cut is rounded to whole texels and is never narrower than one, so a tiny
			// positive fill still shows a sliver. Example: a 200-texel bar at 0.25 cuts 50 texels,
			// drawn (w - 2 * offset) * 0.25 wide.
			part.setRegion(bar, 0, 0, Math.max(1, Math.round(bar.getRegionWidth() * p)), bar.getRegionHeight());
			// The origin is shifted back by offset so that scale and rotation pivot on the same
			// point as the background's.
			batch.draw(part, x + offset, y + offset, getOriginX() - offset, getOriginY() - offset,
					(w - 2 * offset) * p, h - 2 * offset, getScaleX(), getScaleY(), getRotation());
		}
	}
}
