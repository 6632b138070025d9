/*
 * Shows the gift box state from the store's waiting gifts and a countdown to the next gift.
 * refresh reads the store and computes nextGiftTime. act counts down each frame, rewrites the
 * label only when the whole second changes, and calls refresh once the time is reached. At
 * MAX_GIFTS the countdown stops and the label is hidden.
 */
package app.dress;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.DailyCheckIn;
import app.pet.PetSystemStore;
import app.petgift.PetGifts;
import app.spine.SpineActor;
import app.util.UiBinder;

/**
 * The gift box on DressScreen (template "petGift", bound as DailyCheckIn mode 5: timeLabel Label,
 * giftImg ImageButton, giftSpine SpineActor). Waiting gifts show the animated box (giftSpine, "idle"),
 * none the still box (giftImg); below the maximum of 6 the label counts down to the next gift. A tap
 * reaches the screen's listener on the gift group.
 */
public class PetGift extends Group {
	/**
	 * 4 h in milliseconds: 4 * 3600 * 1000 = 14,400,000.
	 */
	public static final long GIFT_INTERVAL = 4 * 3600 * 1000L;
	public static final int MAX_GIFTS = 6;

	/** primary: timeLabel, secondary: giftImg, tertiary: giftSpine. */
	public final DailyCheckIn views = new DailyCheckIn(5);
	public int giftCount;
	private long nextGiftTime;
	/**
	 * -1 matches no real seconds value, so the next act always writes the label.
	 */
	private int shownSeconds = -1;

	public PetGift() {
		UiBinder.bind(this, "petGift");
		views.bindActors(this);
		refresh();
	}

	/** Reads the waiting gifts again (new ones are added every 4 hours). */
	public void refresh() {
		PetGifts gifts = PetSystemStore.getInstance().receiveGifts();
		giftCount = gifts.items.size();
		long now = System.currentTimeMillis();
		// The next interval boundary counted from the last receive time. For example, a last
		// receive 5 h ago gives 5 h % 4 h = 1 h, so the next gift comes in 4 h - 1 h = 3 h;
		// exactly on a boundary, it is a full interval ahead.
		nextGiftTime = now + GIFT_INTERVAL - (now - gifts.lastReceiveTime) % GIFT_INTERVAL;

		DraggableItem.show(views.secondary, giftCount == 0);
		DraggableItem.show(views.tertiary, giftCount > 0);
		if (giftCount > 0 && views.tertiary instanceof SpineActor) {
			((SpineActor) views.tertiary).setAnimation("idle", true);
		}
		DraggableItem.show(views.primary, giftCount < MAX_GIFTS);
		// Forces the label to be rewritten on the next act, since nextGiftTime may have moved.
		shownSeconds = -1;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// At the maximum, act neither polls nor updates the label.
		if (giftCount >= MAX_GIFTS) {
			return;
		}
		long wait = nextGiftTime - System.currentTimeMillis();
		// The time is reached: refresh rereads the store and sets a new nextGiftTime.
		if (wait <= 0) {
			refresh();
			return;
		}
		// Truncates to whole seconds. For example, 3,600,999 ms gives 3600 s, which formats as
		// 01:00:00.
		int seconds = (int) (wait / 1000);
		if (seconds != shownSeconds && views.primary instanceof Label) {
			shownSeconds = seconds;
			((Label) views.primary).setText(
					String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
		}
	}
}
