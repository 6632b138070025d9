/*
 * Adds charge to a partner once a fed element reaches it, spends one move, then either fires a
 * full partner when moves have run out or counts the collection and refreshes the refiller.
 */
package app.level;

public class AddPartnerCharge implements Runnable{
	public final PartnerPanel.PartnerActor partner;
	public AddPartnerCharge(PartnerPanel.PartnerActor partner) {
		this.partner = partner;
	}
	@Override
	public void run() {
		// Rounds maxCharge/5 up: maxCharge 12 gives 2 + 1 = 3, so five feeds always reach full.
		int fluidAmount = partner.maxCharge / 5 + (partner.maxCharge % 5 == 0 ? 0 : 1);
		partner.charge += fluidAmount;
		partner.refreshVisuals();

		//减少一次步数，并统计回收次数
		partner.getPanel().gameState.levelView.spendMoves(1);
		if (partner.getPanel().gameState.levelView.getMoves() <= 0) {
			if(partner.isFull()){
				partner.use();
			}else{
				PartnerPanel panel = partner.getPanel();
				panel.state.collected += 1;
				panel.state.lost = false;
				panel.gameState.boardView.refiller.refresh();
			}
		}else{
			PartnerPanel panel = partner.getPanel();
			panel.state.collected += 1;
			panel.state.lost = false;
			panel.gameState.boardView.refiller.refresh();
		}

		// Clears the flag that PartnerClickListener set, so the partner can be fed again.
		partner.busy = false;
	}
}
