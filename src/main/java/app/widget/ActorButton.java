/*
 * Builds a background Image and a centred Label, adds them as the first two children and sizes the
 * button to the larger of their preferred sizes. sizeChanged then stretches both to fill the
 * button and recentres the origin, so the listener's press scale shrinks the button toward its
 * middle. The alias fields all point to the same two actors.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.util.UiBinder;
import app.util.UiUtil;

/**
 * A button drawn as a background image with a centred label (also the game's LabelButton and
 * BuyButton). The image is reachable as background, bg or image and the label as label, priceLabel
 * or textLabel, the names the callers use. Children a layout gives the button (a coin icon...) are
 * drawn over both. It shrinks a little while pressed.
 */
public class ActorButton extends Group {
	public final Image background;
	public final Image bg;
	public final Image image;
	public final Label label;
	public final Label priceLabel;
	public final Label textLabel;

	/**
	 * @param imageRegion the background's region name; null for a button without background
	 * @param text a "bundle/key" string key or plain text; null for none
	 */
	public ActorButton(String imageRegion, String text) {
		// An empty Image has no drawable, so a button without a background draws only its label
		// and children.
		Image back = imageRegion != null ? UiUtil.createImage(imageRegion) : new Image();
		background = back;
		bg = back;
		image = back;
		Label l = new Label(text != null ? UiBinder.text(text) : "", new Label.LabelStyle(UiBinder.font(), Color.WHITE));
		l.setAlignment(Align.center);
		// The label ignores touches, so presses reach the button's listener.
		l.setTouchable(Touchable.disabled);
		label = l;
		priceLabel = l;
		textLabel = l;
		addActor(back);
		addActor(l);
		// setSize triggers sizeChanged, which sets the background and label bounds and the origin.
		// Both fields are assigned above, so they are not null by then.
		setSize(Math.max(back.getPrefWidth(), l.getPrefWidth()), Math.max(back.getPrefHeight(), l.getPrefHeight()));
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// When ClickListener refuses the touch, the scale is left unchanged.
				if (!super.touchDown(event, x, y, pointer, button)) {
					return false;
				}
				setScale(0.95f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Restores full size on every release, whether or not the release is inside the
				// button.
				setScale(1f);
			}
		});
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		background.setSize(getWidth(), getHeight());
		label.setBounds(0, 0, getWidth(), getHeight());
		// Recomputed on every resize, since Align.center becomes a fixed point from the current
		// size.
		setOrigin(Align.center);
	}
}
