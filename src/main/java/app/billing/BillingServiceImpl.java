/*
 * Wraps a store billing client behind the BillingService interface. Prices go straight through. A
 * purchase stores its callback and then starts the store flow, whose listener refreshes the owned
 * list before reporting. The owned list is queried in the constructor and after each purchase, and
 * is replaced as a whole copy each time.
 */
package app.billing;

import java.util.ArrayList;
import java.util.List;

import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.LorroLixCallback.CallbackData;

import app.service.BillingService;
import v4.Logger;

/**
 * In-app purchases through the store (a StoreClient): prices, the purchase flow and the products the player
 * owns. ownedProductIds is read from the store when the service starts and after every purchase (the VIP
 * subscriptions are found there, AdWrapper.getOnlineVip2).
 */
public class BillingServiceImpl implements BillingService {

	/** The store's billing SDK. */
	public interface StoreClient {
		/** The localized price of a product, or null when the store has none. */
		String getPrice(String productId);

		/** Runs the store's purchase flow and answers once, on any thread: whether the product was paid. */
		void launchPurchase(String productId, PurchaseListener listener);

		/** The ids of the products the player owns (active subscriptions, unconsumed purchases). */
		List<String> queryOwnedProducts();
	}

	public interface PurchaseListener {
		void onPurchaseResult(String productId, boolean paid);
	}

	/** The products the player owns, as the store last reported them. */
	public volatile List<String> ownedProductIds = new ArrayList<String>();
	/** Receives the result of the next startPurchase. */
	public LorroLixCallback purchaseCallback;
	private final StoreClient store;

	public BillingServiceImpl(StoreClient store) {
		this.store = store;
		// Queries the store at once, so construction blocks on the client.
		refreshOwnedProducts();
	}

	@Override
	public String getPrice(String productId) {
		return store.getPrice(productId);
	}

	@Override
	public void purchase(String productId, LorroLixCallback cb) {
		// A second purchase before the first answers replaces this field. Each flow still reports
		// to the callback it captured.
		purchaseCallback = cb;
		startPurchase(productId);
	}

	/** Starts the store's purchase flow; the result goes to purchaseCallback. */
	public void startPurchase(String productId) {
		// Captured at start, so a later change to purchaseCallback does not redirect this result.
		final LorroLixCallback cb = purchaseCallback;
		Logger.d("startPurchase() - productId=" + productId);
		store.launchPurchase(productId, (id, paid) -> {
			// The refresh runs before the callback, so the callback already sees the new
			// ownership.
			refreshOwnedProducts();
			Logger.d("purchase result - productId=" + id + ", paid=" + paid);
			// Without a callback, a result only refreshes ownership and is logged.
			if (cb != null) {
				CallbackData data = new CallbackData();
				data.result = paid;
				// msg carries a resource key rather than display text; data carries the product
				// id.
				data.msg = paid ? "vstring/msg_buy_succeed" : "vstring/msg_buy_failed";
				data.data = id;
				cb.callback(data);
			}
		});
	}

	private void refreshOwnedProducts() {
		List<String> owned = store.queryOwnedProducts();
		// A copy, so the store can reuse its list safely; a null answer becomes an empty list.
		ownedProductIds = owned != null ? new ArrayList<String>(owned) : new ArrayList<String>();
	}
}
