/*
 * Builds the saving pot from its UI template, binds the named child actors, and redraws them from
 * the stored saving-coin count measured against the pot size. refresh is the single redraw path.
 * It remembers the last full state, so the skeleton's animation changes only when the pot crosses
 * the full line.
 */
package saving;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.UserStore;
import app.spine.SpineActor;
import app.util.UiBinder;
import app.widget.PanelLoader;
import cn.lorrolix.entities.BuyCoinType;

/**
 * The saving pot: the pot skeleton, its coins as "count/size", a bar filling to the pot size and a
 * "full" label, from the template "savingCoinPanel". The dialogs that fly coins into or out of the
 * pot update views themselves; refresh shows the stored pot again.
 */
public class SavingCoinPanel extends Group {

	/** The template's actors (see bindActors for their names). */
	public static class Views {
		public Actor potSpine;
		public Actor potImage;
		public Actor countLabel;
		public Actor fullLabel;
		public Actor progressBar;

		/**
		 * A name missing from the template leaves its field null; refresh tolerates this because
		 * every use there is guarded.
		 */
		public void bindActors(Group root) {
			potSpine = root.findActor("potSpine");
			potImage = root.findActor("potImage");
			countLabel = root.findActor("countLabel");
			fullLabel = root.findActor("fullLabel");
			progressBar = root.findActor("progressBar");
		}
	}

	public final Views views = new Views();
	/** Whether the pot's looping "full" animation is playing. */
	public boolean full;

	public SavingCoinPanel() {
		// The template must be bound before bindActors, which looks the children up by name.
		UiBinder.bind(this, "savingCoinPanel");
		views.bindActors(this);
		refresh();
	}

	public void refresh() {
		int size = BuyCoinType.savingCoin.count;
		// Capped at the size so the count never reads above it; for example, 130 stored coins with
		// size 100 shows 100/100.
		int coins = Math.min(UserStore.getInstance().getSavingCoins(), size);
		if (views.progressBar instanceof PanelLoader) {
			((PanelLoader) views.progressBar).maxValue = size;
			((PanelLoader) views.progressBar).setValue(coins);
		}
		if (views.countLabel instanceof Label) {
			((Label) views.countLabel).setText(coins + "/" + size);
		}
		boolean nowFull = coins >= size;
		if (views.fullLabel != null) {
			views.fullLabel.setVisible(nowFull);
		}
		// Acts only on a change of state: becoming full starts the looping animation and leaving
		// full resets the skeleton, so repeated refreshes don't restart it.
		if (views.potSpine instanceof SpineActor && nowFull != full) {
			SpineActor pot = (SpineActor) views.potSpine;
			if (nowFull) {
				pot.playAnimation("full", true);
			} else {
				pot.reset();
			}
		}
		full = nowFull;
	}
}
