/*
 * Shows a seven-day check-in dialog. loadData works out the streak from the check-in records, and
 * initUI builds one cell per day, marking the first streak days as claimed. bindEvents wires the
 * reward button and a reward preview for each day. The reward button starts visible only when
 * canCheckIn returned true; pressing it marks the next day's cell and opens a reward dialog for
 * that day.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.DailyCheckIn;
import app.booster.control.DayRewardEffect;
import app.screenui.AdLoaderFactory;
import app.views.CellViews;
import app.widget.ActorButton;
import app.widget.DayCellBase;
import rewards.DayRewardData;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import items.ToastDialog;

public class DailyCheckInDialog extends BaseDialog2 {
	/**
	 * Holds the actors looked up in initUI; loaderProvider is the reward button and configProvider
	 * the group shown when that button is hidden.
	 */
	public AdLoaderFactory dialogViews = new AdLoaderFactory();

	public List<DayCell> dayCells = new ArrayList<DayCell>();

	public boolean checkedInToday;
	public DailyCheckIn checkInManager;
	public Actor toast;
	/**
	 * Number of consecutive check-ins, set by loadData; it is also the zero-based index of the
	 * next day to claim.
	 */
	public int streak = 1;

	public DailyCheckInDialog() {
		super(true);
	}

	@Override
	public void bindUI() {
		UiBinder.bind(this, "ui/dialog/daily_checkin_dialog.xml");
	}

	@Override
	public void bindEvents() {
		((ActorButton) dialogViews.loaderProvider).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				((ActorButton) dialogViews.loaderProvider).setVisible(false);
				int index;
				// A full week wraps back to the first day; otherwise a streak of 3 picks index 3,
				// which is the fourth day's cell and reward.
				if (streak == 7) {
					index = 0;
				} else {
					index = streak;
				}

				// The checked icon appears at once, while the unchecked one drops 200 pixels and
				// fades over 0.3 seconds before it is removed from its parent.
				final DayCell dayCell = dayCells.get(index);
				((Image) dayCell.cellViews.checkedIcon).setVisible(true);
				((Image) dayCell.cellViews.uncheckedIcon).addAction(Actions.sequence(
						Actions.parallel(
								Actions.moveBy(0, -200, 0.3f, Interpolation.pow2In),
								Actions.alpha(0, 0.3f, Interpolation.pow2In)),
						Actions.removeActor()));

				DayRewardData reward = checkInManager.getDailyReward(index);
				BaseDialog dialog = new DailyRewardDialog(reward);
				dialog.show2();
				dialog.onClose = new CloseDialogTask(DailyCheckInDialog.this);
				UiUtil.showDialog(dialog, getStage());
				getStage().addActor(dialog);
			}
		});
		// Day actors are named day1 to day7; each listener captures its own dayIndex and shifts it
		// to the zero-based reward index.
		for (int i = 1; i <= 7; i++) {
			final int dayIndex = i;
			final Actor dayActor = findActor("day" + i);
			dayActor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.play("common/sound.button.click");
					dayActor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1f, 1f, 0.2f)));
					// Only one toast is on stage at a time, so the previous one is removed before
					// the new one is built.
					if (toast != null) {
						toast.remove();
					}
					DailyCheckIn checkInManager = DailyCheckIn.getInstance();
					DayRewardData reward = checkInManager.getDailyReward(dayIndex - 1);
					toast = new ToastDialog(reward.rewards);
					// Centres the toast horizontally on the day's top edge in stage coordinates;
					// it starts fully transparent before its show animation plays.
					Vector2 position = dayActor.localToStageCoordinates(new Vector2(dayActor.getWidth() / 2, dayActor.getHeight()));
					toast.setPosition(position.x - toast.getWidth() / 2, position.y);
					getStage().addActor(toast);
					toast.setColor(Color.CLEAR);
					PrefsUtil.playAnimation(toast, "action_dialog/ToastDialogShow");
				}

			});
		}
	}

	@Override
	public void loadData() {
		checkInManager = DailyCheckIn.getInstance();
		checkedInToday = checkInManager.canCheckIn();
		int checkedDays;
		try {
			// Any failure in this block, such as a failed cast or an unparsable last date, leaves
			// the streak at 0.
			ArrayList<String> checkInDates = (ArrayList<String>) checkInManager.getCheckInRecords();
			if (!checkInDates.isEmpty()) {
				// Every stored record counts toward the streak, but only the newest is parsed,
				// using the manager's secondary field as the format.
				checkedDays = checkInDates.size();
				String lastDate = checkInDates.get(checkInDates.size() - 1);
				long lastTime = ((DateFormat) checkInManager.secondary).parse(lastDate).getTime();
				// more than 48 hours since the last check-in breaks the streak
				if (new Date().getTime() - lastTime > 172800000L) {
					checkedDays = 0;
				}
			} else {
				checkedDays = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			checkedDays = 0;
		}
		streak = checkedDays;
		// After seven check-ins, when a new check-in is allowed, the streak restarts so the week
		// begins again at the first day.
		if (streak >= 7 && checkedInToday) {
			streak = 0;
		}
	}

	@Override
	public void setOnClose(Runnable onClose) {
		this.onClose = onClose;
	}

	@Override
	public void initUI() {
		dialogViews.context = (Group) findActor("contentGroup");
		dialogViews.urlView = (Group) findActor("day1");
		dialogViews.contextProvider = (Group) findActor("day2");
		dialogViews.adComponent = (Group) findActor("day3");
		Group day4Group = (Group) findActor("day4");
		dialogViews.adSize = (Group) findActor("day5");
		dialogViews.sizeProvider = (Group) findActor("day6");
		dialogViews.eventProvider = (Group) findActor("day7");
		dialogViews.configProvider = (Group) findActor("hasCheckInGroup");
		dialogViews.signalProvider = (ImageButton) findActor("close");
		dialogViews.loaderProvider = (ActorButton) findActor("reward");

		// Reads streak, so loadData must already have run; a cell is claimed when its day is at
		// most the streak, so a streak of 3 claims days 1 to 3.
		for (int i = 1; i <= 7; i++) {
			DayCell dayCell;
			if (i == 7) {
				dayCell = new LastDayCell(i, streak >= i);
			} else {
				dayCell = new DayCell(i, streak >= i);
			}
			dayCells.add(dayCell);
			Group day = (Group) findActor("day" + i);
			day.addActor(dayCell);
			UiUtil.layoutCell(dayCell);
		}

		if (checkedInToday) {
			((ActorButton) dialogViews.loaderProvider).setVisible(true);
			((Group) dialogViews.configProvider).setVisible(false);
		} else {
			((ActorButton) dialogViews.loaderProvider).setVisible(false);
			((Group) dialogViews.configProvider).setVisible(true);
		}
	}

	/**
	 * One day's cell, built from a template, showing that day's label, its reward image and either
	 * the checked or the unchecked icon.
	 */
	public class DayCell extends DayCellBase {
		public CellViews cellViews;
		public int day;
		public boolean claimed;

		public DayCell(int index, boolean claimed) {
			this.day = index;
			this.claimed = claimed;
			DailyCheckIn.getInstance().getDailyReward(index - 1);
			// These calls are virtual, so LastDayCell's overrides run here, during construction.
			bindUI();
			initUI();
			String rewardTexture;
			switch (day) {
			case 2:
				rewardTexture = "interface/dayReward2";
				break;
			case 3:
				rewardTexture = "interface/dayReward3";
				break;
			case 4:
				rewardTexture = "interface/dayReward4";
				break;
			case 5:
				rewardTexture = "interface/dayReward5";
				break;
			case 6:
				rewardTexture = "interface/dayReward6";
				break;
			case 7:
				rewardTexture = "interface/dayReward7";
				break;
			// Day 1 and any value outside 2 to 7 fall back to the first reward image.
			default:
				rewardTexture = "interface/dayReward1";
				break;
			}
			((Image) cellViews.rewardIcon).setDrawable(UiUtil.loadDrawable(rewardTexture));
		}

		public void bindUI() {
			UiBinder.bindTemplate(this, "day");
		}

		public void initUI() {
			cellViews = new CellViews(2);
			cellViews.bindActors(this);

			((Label) cellViews.dayLabel).setText(LorroLix.localization.getString("vstring/label_which_day", day));
			if (claimed) {
				((Image) cellViews.uncheckedIcon).setVisible(false);
				((Image) cellViews.checkedIcon).setVisible(true);
			} else {
				((Image) cellViews.uncheckedIcon).setVisible(true);
				((Image) cellViews.checkedIcon).setVisible(false);

			}
		}
	}

	/**
	 * Seventh-day cell with its own template and an extra reward effect applied after the normal
	 * setup.
	 */
	public class LastDayCell extends DayCell {

		public LastDayCell(int index, boolean claimed) {
			super(index, claimed);
		}

		@Override
		public void bindUI() {
			UiBinder.bindTemplate(this, "day7");
		}

		@Override
		public void initUI() {
			super.initUI();
			Group root = this;
			DayRewardEffect dayRewardEffect = new DayRewardEffect(1);
			dayRewardEffect.apply(root);
		}
	}
}
