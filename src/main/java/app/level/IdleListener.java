package app.level;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * Returns the partner to idle when the hungry sequence ends.
 */
public class IdleListener extends c_2 {
	public final PartnerPanel.PartnerActor partner;
	public IdleListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}

	@Override
	public void end(g_2 entry) {
		partner.state = 1;
	}
}
