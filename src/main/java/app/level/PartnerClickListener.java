/*
 * Handles taps on a partner. A tap does something only when the board waits for a shot (lost is
 * true) and neither the board nor the partner is busy or firing. A full partner then fires.
 * Otherwise, if moves remain and the current shot is a plain color element, that element flies
 * into the partner's icon, where AddPartnerCharge credits the charge and the element is removed.
 */
package app.level;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.elements.Board;
import app.game.elements.Element;
import app.tile.ColorElement;
import app.util.CoinSplitUtil;
import app.util.SoundPlayer;

public class PartnerClickListener extends ClickListener {
	public final PartnerPanel.PartnerActor partner;

	public PartnerClickListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		Board state = partner.getPanel().state;
		if (state.lost && !state.busy && !partner.busy && !partner.using) {
			if (partner.isFull()) {
				partner.use();
			} else {
				int moves = partner.getPanel().gameState.levelView.getMoves();
				PartnerPanel panel = partner.getPanel();
				Element shotElement = panel.owner.shotElement;
				// Only ColorElement shots can be fed; a booster or an empty shot slot makes the
				// tap do nothing.
				if (moves > 0 && shotElement != null && shotElement instanceof ColorElement) {
					panel.state.elementTypes.add(shotElement.getType());
					panel.owner.shotElement = null;
					partner.lastActionTime = System.currentTimeMillis();
					SoundPlayer.play("game/sound.role.recovery");
					partner.state = 6;
					com.esotericsoftware.spine.AnimationState.TrackEntry track = partner.roleAnim.setAnimation(0, "feed", false);
					partner.roleAnim.addAnimation(0, "idle", true, 0);
					track.setListener(new ResetStateListener(partner));
					// lost and busy are set before the flight, so more taps are ignored until
					// AddPartnerCharge clears busy.
					panel.state.lost = false;
					partner.busy = true;

					// Moves the element onto the stage at its current stage position, so it can
					// fly outside its holder.
					Vector2 pos = shotElement.localToStageCoordinates(new Vector2());
					shotElement.setPosition(pos.x, pos.y);
					partner.getStage().addActor(shotElement);

					// Aims at the icon's centre; flyTo is given that point offset by 32.5 on each
					// axis.
					Vector2 pt = partner.icon.localToStageCoordinates(new Vector2(partner.icon.getWidth() / 2, partner.icon.getHeight() / 2));
					shotElement.addAction(sequence(parallel(
							CoinSplitUtil.flyTo(pt.x - 32.5f, pt.y - 32.5f, 0.3f, true, 0.2f, Interpolation.pow2Out),
							scaleTo(0.8f, 0.8f, 0.2f, Interpolation.pow2In)
					), run(new AddPartnerCharge(partner)), removeActor()));
				}
			}
		}
		super.clicked(event, x, y);
	}
}
