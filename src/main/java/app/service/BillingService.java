package app.service;

import com.lorrolix.common.LorroLixCallback;

/**
 * In-app purchases (LorroLix.billingService); app.billing.BillingServiceImpl is the game's implementation.
 */
public interface BillingService {

	/** The store's display price of a product, or null while the store has given none. */
	String getPrice(String productId);

	/** Buys a product; cb gets result true once the store reports it paid, false otherwise. */
	void purchase(String productId, LorroLixCallback cb);
}
