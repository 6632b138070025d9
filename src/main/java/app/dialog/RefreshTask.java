/*
 * Runnable that calls refresh on the given BuyBoosterDialog each time it runs.
 */
package app.dialog;

public class RefreshTask implements Runnable {
    public final BuyBoosterDialog owner;

    public RefreshTask(BuyBoosterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.refresh();
    }
}
