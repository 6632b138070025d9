/*
 * Shows the player's lives and refills them. storedValue always runs regenerate before reading, so
 * any read brings refilled lives in. act repeats that once a second, refreshes the counter when
 * the stored number has changed, and redraws the countdown. regenerate can also be called
 * statically, without a LifeItem on screen.
 */
package items;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import app.UserStore;
import app.dialog.BaseDialog;
import app.dialog.BuyHeartDialog;
import app.scene.MessageFactory;
import app.util.UiBinder;
import app.widget.CounterActor;
import util.PrefsUtil;

/**
 * The life counter: the number of lives on the heart, and in the bar the time left of an
 * unlimited life, else the time until the next life. A clickable one opens the heart shop.
 *
 * Lives refill here: a first run starts with MAX_LIVES ("initLives"), and below MAX_LIVES one
 * life comes back every LIFE_INTERVAL counted from "lastLostLifeTime", which PassConditionDialog
 * stamps when a full stock is first spent.
 */
public class LifeItem extends CounterActor {
	public static final int MAX_LIVES = 8;
	public static final long LIFE_INTERVAL = 30 * 60 * 1000L;

	public final Label timeLabel;
	private float sinceUpdate;

	public LifeItem(boolean clickable) {
		super("interface/life", clickable);
		// The count is drawn over the heart icon itself, at double scale.
		countLabel.setBounds(icon.getX(), icon.getY(), icon.getWidth(), icon.getHeight());
		countLabel.setFontScale(2);
		timeLabel = new Label("", new Label.LabelStyle(UiBinder.font(), Color.WHITE));
		timeLabel.setAlignment(Align.center);
		timeLabel.setBounds(HEIGHT, 0, WIDTH - 2 * HEIGHT + 20, HEIGHT);
		addActor(timeLabel);
		showTime();
	}

	@Override
	protected int storedValue() {
		regenerate();
		return UserStore.getInstance().getLives();
	}

	@Override
	protected void addStored(int delta) {
		UserStore store = UserStore.getInstance();
		store.setLives(store.getLives() + delta);
	}

	/** At full lives only the message shows, as the dialog's own "+" does. */
	@Override
	protected void openDialog() {
		if (storedValue() >= MAX_LIVES) {
			// Nothing is bought or opened here; the message names the cap of MAX_LIVES.
			MessageFactory.create(LorroLix.localization.format("vstring/msg_full_lives", MAX_LIVES)).show(getStage());
			return;
		}
		super.openDialog();
	}

	/** A purchase closes the dialog with onBuyComplete, which goes on as closing does (onClose). */
	@Override
	protected BaseDialog createDialog() {
		final BuyHeartDialog dialog = new BuyHeartDialog(true);
		dialog.onBuyComplete = new Runnable() {
			@Override
			public void run() {
				// onClose is read when the purchase completes, not when the dialog is built, so
				// the handler assigned later is the one that runs.
				dialog.onClose.run();
			}
		};
		return dialog;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		sinceUpdate += delta;
		// Reset to 0 instead of reduced by 1, so the checks run about once a second whatever the
		// frame rate.
		if (sinceUpdate >= 1) {
			sinceUpdate = 0;
			if (storedValue() != count) {
				refresh();
			}
			showTime();
		}
	}

	private void showTime() {
		long now = System.currentTimeMillis();
		UserStore store = UserStore.getInstance();
		long left;
		if (store.getUnlimitedLifeExpireTime() > now) {
			left = store.getUnlimitedLifeExpireTime() - now;
		} else if (store.getLives() < MAX_LIVES) {
			// A missing stamp counts as now, so the label shows a full 30:00.
			long last = PrefsUtil.getLong(store.settings, "lastLostLifeTime", now);
			left = Math.max(0, last + LIFE_INTERVAL - now);
		} else {
			timeLabel.setText("");
			return;
		}
		long seconds = left / 1000;
		// 4500 seconds left prints 1:15:00, and 125 seconds prints 02:05.
		String time = seconds >= 3600
				? String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
				: String.format("%02d:%02d", seconds / 60, seconds % 60);
		timeLabel.setText(time);
	}

	/** Grants the first stock of lives and the lives refilled since the last one. */
	public static void regenerate() {
		UserStore store = UserStore.getInstance();
		Preferences settings = store.settings;
		long now = System.currentTimeMillis();
		if (!PrefsUtil.getBoolean(settings, "initLives", false)) {
			PrefsUtil.putBoolean(settings, "initLives", true, true);
			store.setLives(MAX_LIVES);
			return;
		}
		int lives = store.getLives();
		if (lives >= MAX_LIVES) {
			return;
		}
		long last = PrefsUtil.getLong(settings, "lastLostLifeTime", 0);
		// A missing stamp, or one in the future after a clock change, restarts the countdown from
		// now without granting any lives.
		if (last <= 0 || last > now) {
			PrefsUtil.putLong(settings, "lastLostLifeTime", now, true);
			return;
		}
		long gained = (now - last) / LIFE_INTERVAL;
		if (gained > 0) {
			int refilled = (int) Math.min(MAX_LIVES, lives + gained);
			store.setLives(refilled);
			// With 5 lives and the stamp 70 minutes back, gained is 2 and lives become 7. The
			// stamp moves on by 60 minutes, keeping the 10 minutes already earned. Reaching full
			// lives stamps now instead.
			PrefsUtil.putLong(settings, "lastLostLifeTime", refilled >= MAX_LIVES ? now : last + gained * LIFE_INTERVAL, true);
		}
	}
}
