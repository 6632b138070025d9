/*
 * Last step of use: clears using, passes the partner's type to the level view's swapElement and
 * refreshes the partner's visuals.
 */
package app.level;

public class ResetPartner implements Runnable{
	public final PartnerPanel.PartnerActor partner;

	public ResetPartner(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}

	@Override
	public void run() {
		partner.using = false;
		partner.getPanel().owner.swapElement(partner.type);
		partner.refreshVisuals();
	}
}
