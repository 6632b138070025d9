/*
 * Draws one atlas region stretched over the actor's bounds with its tint, scale and rotation. The
 * constructor sizes the actor to the region. region stays public, so it can be swapped later
 * without the actor being resized.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.util.UiUtil;

/** An actor that draws one image region over its bounds (sized to the region at first). */
public class SpriteActor extends Actor {
	public TextureRegion region;

	public SpriteActor(String region) {
		this.region = UiUtil.getRegion(region);
		setSize(this.region.getRegionWidth(), this.region.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
		// Resets the batch tint to white so that actors drawn after this one are not tinted by its
		// colour.
		batch.setColor(Color.WHITE);
	}
}
