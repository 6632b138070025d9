/*
 * Pairs the panel with the action that closes it; run invokes that action when it is non-null and
 * does nothing otherwise.
 */
package saving;

/**
 * Runs when the pot of the panel has played its "out" animation (SpineActor.playAnimationThen):
 * hands over to the close action, which closes the dialog holding the panel.
 */
public class PanelExitListener implements Runnable {
	public final SavingCoinPanel panel;
	public final Runnable closeAction;

	public PanelExitListener(SavingCoinPanel panel, Runnable closeAction) {
		this.panel = panel;
		this.closeAction = closeAction;
	}

	@Override
	public void run() {
		if (closeAction != null) {
			closeAction.run();
		}
	}
}
