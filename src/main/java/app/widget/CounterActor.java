/*
 * Lays out four children in a fixed 180x60 box, then reads the count from the subclass's store
 * through storedValue. addCount changes the store and the shown count in one step. refresh and
 * dispose reread the store, and openDialog adds the subclass's dialog to the stage and rereads the
 * store when it closes. onHide and onShow are caller hooks run around the dialog; hide and start
 * fade the whole counter.
 */
package app.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.dialog.BaseDialog;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

/**
 * A top-bar counter (lives, coins, stars...): a bar image with an icon and the count. The count
 * starts as the stored value; addCount credits the store and the shown count together, as each
 * flying coin or star lands; refresh (and dispose, which the dialogs call after spending) shows
 * the stored value again. A clickable counter shows a plus sign and opens its buy dialog, running
 * onHide before and onShow after it.
 */
public abstract class CounterActor extends Group {
	public static final float WIDTH = 180, HEIGHT = 60;

	public Runnable onHide;
	public Runnable onShow;

	public final Image background;
	public final Image icon;
	public final Label countLabel;
	public final Image plus;
	protected int count;

	protected CounterActor(String iconRegion, boolean clickable) {
		setSize(WIDTH, HEIGHT);
		background = UiUtil.createImage("common/counterBg");
		// The background starts half an icon width in, so the icon overlaps its left end: x 30, y
		// 6, 150x48.
		background.setBounds(HEIGHT / 2, 6, WIDTH - HEIGHT / 2, HEIGHT - 12);
		icon = UiUtil.createImage(iconRegion);
		icon.setBounds(0, 0, HEIGHT, HEIGHT);
		countLabel = new Label("", new Label.LabelStyle(UiBinder.font(), Color.WHITE));
		countLabel.setAlignment(Align.center);
		// The label sits between the icon and the plus sign: x 60, 80 wide (180 - 120 + 20).
		countLabel.setBounds(HEIGHT, 0, WIDTH - 2 * HEIGHT + 20, HEIGHT);
		plus = UiUtil.createImage("common/counterAdd");
		// The plus sign is 40x40 at x 130, y 10.
		plus.setBounds(WIDTH - HEIGHT + 10, 10, HEIGHT - 20, HEIGHT - 20);
		plus.setVisible(clickable);
		addActor(background);
		addActor(icon);
		addActor(countLabel);
		addActor(plus);
		// The icon scales around its centre for the bump in addCount.
		icon.setOrigin(Align.center);
		if (clickable) {
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					openDialog();
				}
			});
		} else {
			// A counter that is not clickable lets touches through to the actors under it.
			setTouchable(Touchable.disabled);
		}
		// This calls the subclass's storedValue from the constructor, before the subclass's own
		// fields are initialised, so storedValue must not rely on them.
		refresh();
	}

	/** The stored value this counter shows. */
	protected abstract int storedValue();

	/** Adds to the stored value. */
	protected abstract void addStored(int delta);

	/** The dialog a click opens, or null. */
	protected BaseDialog createDialog() {
		// Null makes openDialog do nothing.
		return null;
	}

	/** Shows the stored value. */
	public void refresh() {
		count = storedValue();
		showCount();
	}

	protected void showCount() {
		countLabel.setText(String.valueOf(count));
	}

	/** Shows the stored value again (after the dialog has spent or credited). */
	public void dispose() {
		refresh();
	}

	/** Credits delta to the store and to the shown count, with a bump of the icon. */
	public void addCount(int delta) {
		addStored(delta);
		// The shown count is adjusted, not reread. E.g. shown 100 and delta 5: the store gets +5
		// and the label shows 105 at once.
		count += delta;
		showCount();
		// Clearing and resetting the scale first makes rapid credits restart the bump from 1
		// instead of stacking to a larger scale.
		icon.clearActions();
		icon.setScale(1);
		icon.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.08f), Actions.scaleTo(1, 1, 0.08f)));
	}

	public void addCoins(int delta) {
		addCount(delta);
	}

	public void addStars(int delta) {
		addCount(delta);
	}

	/** The icon's centre in stage coordinates, where flying coins or stars land or start. */
	public Vector2 getTargetPosition() {
		// Recomputed on each call, so it follows the counter when it moves.
		return icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2));
	}

	public Vector2 getCoinPosition() {
		return getTargetPosition();
	}

	public Vector2 getIconPosition() {
		return getTargetPosition();
	}

	public Vector2 getStagePosition() {
		return getTargetPosition();
	}

	public Vector2 getStartPosition() {
		return getTargetPosition();
	}

	public Vector2 createActor() {
		return getTargetPosition();
	}

	/** Fades the counter out. */
	public void hide() {
		clearActions();
		// Becomes invisible at the end, so a hidden counter also takes no touches.
		addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.visible(false)));
	}

	/** Shows the counter again after hide or a fade-out. */
	public void start() {
		clearActions();
		// The alpha stays where hide left it; this fade brings it back to 1 over 0.2 s.
		setVisible(true);
		addAction(Actions.alpha(1, 0.2f));
	}

	/** Opens the buy dialog on the stage, refreshing this counter when it closes. */
	protected void openDialog() {
		Stage stage = getStage();
		BaseDialog dialog = createDialog();
		// A counter that is not on a stage, or has no dialog, does nothing, and no hook runs.
		if (stage == null || dialog == null) {
			return;
		}
		SoundPlayer.play("common/sound.button.click");
		if (onHide != null) {
			onHide.run();
		}
		dialog.show2();
		// On close, the count is reread from the store, then onShow runs.
		dialog.setOnClose(new Runnable() {
			@Override
			public void run() {
				refresh();
				if (onShow != null) {
					onShow.run();
				}
			}
		});
		// Centred before being added: the dialog has no parent yet, so the stage centre is used
		// unconverted.
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
}
