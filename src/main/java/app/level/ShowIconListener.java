package app.level;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * Shows the charge progress once the tracked animation completes.
 */
public class ShowIconListener extends c_2 {
	public final PartnerPanel.PartnerActor partner;
	public ShowIconListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}
	@Override
	public void complete (g_2 entry) {
		partner.progressGroup.setVisible(true);
	}
}
