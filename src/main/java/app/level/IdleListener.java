/*
 * Spine listener that returns a partner to the idle state (1) when its track entry ends; act
 * attaches it to the boring entry that follows hungry.
 */
package app.level;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public class IdleListener extends AnimationStateAdapter {
	public final PartnerPanel.PartnerActor partner;
	public IdleListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}

	@Override
	public void end(TrackEntry entry) {
		partner.state = 1;
	}
}
