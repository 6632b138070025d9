/*
 * Creates all items in start, hidden at the start point, each with its own delayed action
 * sequence. landed counts arrivals, and the last arrival calls finish, which removes the group and
 * then runs onFinish. Set the fields before start, since each item's timing and path are fixed
 * when start runs. createActor is the hook subclasses override to fly something else.
 */
package app.effect;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.util.CoinSplitUtil;
import app.util.UiUtil;

/**
 * Flies {@code count} items (coins unless a subclass's {@link #createActor()} makes something else)
 * from {@link #from} to {@link #to}, given in the coordinates of the group the task is added to. Item
 * i leaves after {@code delay + i * interval} seconds and takes {@code duration} seconds; as it lands,
 * {@link #listener} hears its index. When the last one has landed the task removes itself and runs
 * {@link #onFinish}. Add the task to a group (or stage), then call {@link #start()}.
 */
public class CoinFlyTask extends Group {
	/** Hears each landing item by index (0 .. count-1), e.g. to credit that item's share. */
	public interface ItemSelectListener {
		void onItemSelected(int index);
	}

	public final int count;
	public Vector2 from = new Vector2();
	public Vector2 to = new Vector2();
	public float duration = 0.5f;
	public float interval = 0.1f;
	public float delay;
	public ItemSelectListener listener;
	public Runnable onFinish;
	/**
	 * Arrivals so far; finish runs when this reaches count.
	 */
	private int landed;

	public CoinFlyTask(int count) {
		this.count = count;
		setTouchable(Touchable.disabled);
	}

	/** One flying item, centred on its origin; a 60x60 coin here. */
	public Actor createActor() {
		Actor coin = UiUtil.createImage("common/coin");
		coin.setSize(60, 60);
		coin.setOrigin(Align.center);
		return coin;
	}

	public void start() {
		// A count of zero or less finishes at once, still removing the task and running onFinish.
		if (count <= 0) {
			finish();
			return;
		}
		for (int i = 0; i < count; i++) {
			final int index = i;
			final Actor item = createActor();
			item.setPosition(from.x, from.y, Align.center);
			// Hidden until its own delay passes, so waiting items do not show at the start point.
			item.setVisible(false);
			addActor(item);
			// With delay 0, interval 0.1 and count 3, items leave at 0, 0.1 and 0.2 s and land at
			// 0.5, 0.6 and 0.7 s; even and odd items pass opposite flags to CoinSplitUtil.moveTo.
			item.addAction(Actions.sequence(
					Actions.delay(delay + i * interval),
					Actions.visible(true),
					CoinSplitUtil.moveTo(to.x - item.getWidth() / 2, to.y - item.getHeight() / 2, i % 2 == 0,
							duration, Interpolation.pow2In),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// The item is removed before the listener hears its index.
							item.remove();
							land(index);
						}
					})));
		}
	}

	private void land(int index) {
		if (listener != null) {
			listener.onItemSelected(index);
		}
		// Pre-increment, so the count-th arrival makes landed equal to count and finishes.
		if (++landed == count) {
			finish();
		}
	}

	private void finish() {
		// The task is already off its parent when onFinish runs.
		remove();
		if (onFinish != null) {
			onFinish.run();
		}
	}
}
