/*
 * Builds a non-touchable bubble group: a stretched background plus either a row of reward icons
 * with counts or one text label. The group is sized to its content with the origin centred, so a
 * scale action grows it from the middle.
 */
package items;

import java.util.List;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.config.RewardEntry;
import app.util.UiBinder;
import app.util.UiUtil;

/**
 * A bubble previewing rewards (a chest's or a check-in day's): one icon with "xN" per reward in a
 * row. The caller places it and plays its show action.
 */
public class ToastDialog extends Group {
	public static final float ICON = 60, GAP = 10, PADDING = 20;

	public final Image background;

	public ToastDialog(List<RewardEntry> rewards) {
		setTouchable(Touchable.disabled);
		background = UiUtil.createImage("common/toastBg");
		addActor(background);
		float x = PADDING;
		if (rewards != null) {
			for (RewardEntry reward : rewards) {
				Image icon = UiUtil.createImage(reward.type.image);
				icon.setBounds(x, PADDING, ICON, ICON);
				addActor(icon);
				x += ICON;
				Label count = label("x" + reward.count);
				count.setPosition(x, PADDING + (ICON - count.getHeight()) / 2);
				addActor(count);
				x += count.getWidth() + GAP;
			}
		}
		// The last GAP is dropped and padding is added on both sides. One reward with a 30-wide
		// label gives x = 120, so the width is 110 + 20 = 130 and the height 100. An empty list
		// gives 40 x 100.
		layoutBubble(Math.max(x - GAP, PADDING) + PADDING, ICON + 2 * PADDING);
	}

	/** The rewards of a check-in day (a list of RewardEntry), or any other message as text. */
	@SuppressWarnings("unchecked")
	public ToastDialog(Object message) {
		// A non-list message first builds an empty bubble, and then the text label replaces its
		// size.
		this(message instanceof List ? (List<RewardEntry>) message : null);
		if (!(message instanceof List) && message != null) {
			Label text = label(UiBinder.text(String.valueOf(message)));
			text.setPosition(PADDING, PADDING);
			addActor(text);
			layoutBubble(text.getWidth() + 2 * PADDING, text.getHeight() + 2 * PADDING);
		}
	}

	private static Label label(String text) {
		Label label = new Label(text, new Label.LabelStyle(UiBinder.font(), Color.WHITE));
		// Set to the preferred size so that getWidth gives the laid-out width at once.
		label.setSize(label.getPrefWidth(), label.getPrefHeight());
		return label;
	}

	private void layoutBubble(float width, float height) {
		setSize(width, height);
		background.setBounds(0, 0, width, height);
		setOrigin(Align.center);
	}
}
