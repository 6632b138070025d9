/*
 * Spine listener that shows a partner's progress bar group each time its clip completes; complete
 * fires on every loop, unlike end.
 */
package app.level;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public class ShowIconListener extends AnimationStateAdapter {
	public final PartnerPanel.PartnerActor partner;
	public ShowIconListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}
	@Override
	public void complete (TrackEntry entry) {
		partner.progressGroup.setVisible(true);
	}
}
