/*
 * Builds one slot per booster type, reads counts from UserStore and lock states from the level
 * number, and marks the active slot with a looping pulse. activeBooster acts as a shared flag. A
 * slot sets it on tap, and no other slot can be selected until it is cleared elsewhere; update
 * must then run to remove the pulse.
 */
package app.level;

import java.util.EnumMap;
import java.util.Map;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.UserStore;
import app.dialog.BuyBoosterDialog;
import app.game.elements.GameContext;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import cn.lorrolix.entities.BoosterType;

/**
 * The booster buttons of a running level, a 2 x 2 grid with one slot per BoosterType, each named by
 * the type's code. A slot is locked below the type's unlock level. Tapping a slot with boosters
 * makes it the active booster and turns the shot into that booster (BoosterController); the
 * controller clears activeBooster and calls update() once the booster is used. Tapping an empty
 * slot opens the booster shop.
 */
public class BoosterPanel extends Group {
	public static final float SLOT = 80, GAP = 8;

	public final GameContext context;
	public final Map<BoosterType, BoosterSlot> slots = new EnumMap<>(BoosterType.class);
	/** The booster the current shot carries, or null. */
	public BoosterType activeBooster;

	public BoosterPanel(GameContext context) {
		this.context = context;
		BoosterType[] types = BoosterType.values();
		for (int i = 0; i < types.length; i++) {
			BoosterSlot slot = new BoosterSlot(types[i]);
			// The column comes from i % 2 and the row from 1 - i / 2. Types 0 and 1 sit on the top
			// row at y = 88, types 2 and 3 at y = 0, and x is 0 or 88.
			slot.setPosition(i % 2 * (SLOT + GAP), (1 - i / 2) * (SLOT + GAP));
			slots.put(types[i], slot);
			addActor(slot);
		}
		// 2 x 80 + 8 = 168 on each side.
		setSize(2 * SLOT + GAP, 2 * SLOT + GAP);
		refresh();
	}

	/** Reads the counts and lock states again. */
	public void refresh() {
		for (BoosterSlot slot : slots.values()) {
			slot.refresh();
		}
		update();
	}

	/** Marks the active booster's slot. */
	public void update() {
		// Every slot is reset first, so only one slot pulses even when activeBooster has changed.
		reset();
		BoosterSlot slot = activeBooster != null ? slots.get(activeBooster) : null;
		if (slot != null) {
			// Grows to 1.1 and back in 0.8 s per cycle, scaling around the centre set by
			// setOrigin.
			slot.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.4f), Actions.scaleTo(1, 1, 0.4f))));
		}
	}

	/** Takes the mark off every slot. */
	public void reset() {
		for (BoosterSlot slot : slots.values()) {
			// clearActions stops the pulse, and setScale(1) undoes a cycle stopped halfway.
			slot.clearActions();
			slot.setScale(1);
		}
	}

	/** One booster button. */
	public class BoosterSlot extends Group {
		public final BoosterType type;
		public int count;
		/** A slot whose count is not spent by use. */
		public boolean unlimited;
		public boolean locked;
		public final Image icon;
		public final Label countLabel;
		public final Image lock;

		public BoosterSlot(BoosterType type) {
			this.type = type;
			setName(type.code);
			setSize(SLOT, SLOT);
			setOrigin(Align.center);
			Image bg = UiUtil.createImage("game/boosterBg");
			bg.setBounds(0, 0, SLOT, SLOT);
			icon = UiUtil.createImage(type.image);
			icon.setBounds(8, 8, SLOT - 16, SLOT - 16);
			countLabel = new Label("", new Label.LabelStyle(UiBinder.font(), Color.WHITE));
			countLabel.setAlignment(Align.bottomRight);
			countLabel.setBounds(0, 2, SLOT - 6, SLOT);
			lock = UiUtil.createImage("game/boosterLock");
			lock.setBounds(0, 0, SLOT, SLOT);
			addActor(bg);
			addActor(icon);
			addActor(countLabel);
			addActor(lock);
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					select();
				}
			});
		}

		public void refresh() {
			// A slot is locked while the level number is below the unlock level; for example,
			// unlock level 5 locks levels 1 to 4.
			locked = context.board.levelNumber < type.unlockedLevel;
			lock.setVisible(locked);
			icon.setVisible(!locked);
			// locked is set before showCount runs, because the label text depends on it.
			count = UserStore.getInstance().getBoosterCount(type);
			showCount();
		}

		/** Stores and shows the count. */
		public void setCount(int count) {
			this.count = count;
			// Written through to UserStore, so a later refresh reads the same value.
			UserStore.getInstance().setBoosterCount(type, count);
			showCount();
		}

		private void showCount() {
			// Locked slots show nothing, and slots with boosters or marked unlimited show the
			// number. Empty slots show + as a buy prompt.
			countLabel.setText(locked ? "" : count > 0 || unlimited ? String.valueOf(count) : "+");
		}

		void select() {
			// One booster at a time: while one is active, every slot ignores taps.
			if (locked || activeBooster != null) {
				return;
			}
			SoundPlayer.play("common/sound.button.click");
			if (count > 0 || unlimited) {
				// With no shot to carry the booster, the tap is dropped after the click sound.
				if (context.levelView.shotElement == null) {
					return;
				}
				activeBooster = type;
				// update marks this slot before the board highlights targets for the type.
				update();
				context.boardView.elementBatch.highlightBooster(type);
			} else {
				BuyBoosterDialog dialog = new BuyBoosterDialog(type);
				dialog.show2();
				Runnable refresh = new Runnable() {
					@Override
					public void run() {
						BoosterPanel.this.refresh();
					}
				};
				// Closing the dialog and finishing a purchase both re-read every slot, so a bought
				// count shows at once.
				dialog.onClose = refresh;
				dialog.onFinish = refresh;
				context.dialogLayer.addActor(dialog);
				UiUtil.centerIn(dialog, context.dialogLayer);
			}
		}
	}
}
