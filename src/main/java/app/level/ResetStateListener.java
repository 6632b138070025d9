/*
 * Spine listener attached to the feed clip; when that clip ends the partner goes back to idle
 * (state 1), which turns the hunger check in act back on.
 */
package app.level;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public class ResetStateListener extends AnimationStateAdapter {
	public final PartnerPanel.PartnerActor partner;

	public ResetStateListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}

	@Override
	public void end (TrackEntry entry) {
		partner.state = 1;
	}
}
