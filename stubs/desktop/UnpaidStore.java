// Stand-in for the store's billing SDK (Google Play Billing / iTunes): every purchase comes back unpaid.
package desktop;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.billing.BillingServiceImpl;

/**
 * Has no prices (the game shows its own) and answers every purchase unpaid, except a product a test marked
 * bought with markBought: its purchase succeeds and it is owned from then on.
 */
public class UnpaidStore implements BillingServiceImpl.StoreClient {
	private final Set<String> bought = new LinkedHashSet<String>();

	/** For tests only: marks a product bought. */
	public synchronized void markBought(String productId) {
		bought.add(productId);
	}

	@Override
	public String getPrice(String productId) {
		// Always null, whereas Play Billing gives the product's formatted price.
		return null;
	}

	@Override
	public void launchPurchase(String productId, BillingServiceImpl.PurchaseListener listener) {
		boolean paid;
		synchronized (this) {
			paid = bought.contains(productId);
		}
		listener.onPurchaseResult(productId, paid);
	}

	@Override
	public synchronized List<String> queryOwnedProducts() {
		return new ArrayList<String>(bought);
	}
}
