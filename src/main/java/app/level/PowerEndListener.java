package app.level;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * Marks the partner powered when the power-up animation ends.
 */
public class PowerEndListener extends c_2 {
	public final PartnerPanel.PartnerActor partner;
	public PowerEndListener(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}
	@Override
	public void end (g_2 entry) {
		partner.state = 5;
	}
}
