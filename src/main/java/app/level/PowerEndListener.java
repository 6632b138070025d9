/*
 * Spine listener that sets a partner's state to 5 (powered) when the power clip ends; the looping
 * prepare clip keeps playing after it.
 */
package app.level;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public class PowerEndListener extends AnimationStateAdapter {
	public final PartnerPanel.PartnerActor partner;
	public PowerEndListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}
	@Override
	public void end (TrackEntry entry) {
		partner.state = 5;
	}
}
