/*
 * Lists purchasable coin products, each pairing a product id and image name with a coin count, an
 * original and a current price, and popular and best flags. Constants with six arguments have no
 * separate original price; those with seven carry a higher original price beside the current one.
 */
package cn.lorrolix.entities;

public enum BuyCoinType {
	coins1("bsf_coins1", "common/coins1", 1000, 0.99f, false, false), // $0.99
	coins2("bsf_coins2", "common/coins2", 5500, 4.99f, false, false), // $4.99
	/**
	 * coins3 is the only constant with popular set, and coins6 the only one with best set.
	 */
	coins3("bsf_coins3", "common/coins3", 12000, 9.99f, true, false), // $9.99
	coins4("bsf_coins4", "common/coins4", 26000, 19.99f, false, false), // $19.99
	coins5("bsf_coins5", "common/coins5", 100000, 49.99f, false, false), // $49.99
	coins6("bsf_coins6", "common/coins6", 250000, 99.99f, false, true), // $99.99
	/**
	 * Seven-argument form: origPrice 7.99 is kept beside the current price 3.99; monthly, yearly
	 * and savingCoin use the same form.
	 */
	weekly("bsf_weekly", "common/coins1", 10000, 7.99f, 3.99f, false, false),
	monthly("bsf_monthly", "common/coins1", 26000, 19.99f, 9.99f, false, false), // $19.99
	yearly("bsf_yearly", "common/coins1", 36500, 99.99f, 49.99f, false, false),// $99.99
	passLevel("bsf_passlevel", "common/coins1", 1, 0.99f, false, false), // $0.99
	savingCoin("bsf_saving_coin", "interface/savingCoins", 5000, 4.99f, 2.99f,
			false, false),
	beginnerPack("bsf_beginner_pack", "common/coins1", 1, 0.99f, false, false),
	; // $0.99

	public String produceId, imageName;
	public int count;
	public float origPrice, price;
	public boolean popular, best;

	private BuyCoinType(String produceId, String imageName, int count,
			float origPrice, float price, boolean popular, boolean best) {
		this.produceId = produceId;
		this.imageName = imageName;
		this.count = count;
		this.origPrice = origPrice;
		this.price = price;
		this.popular = popular;
		this.best = best;
	}

	/**
	 * Passes price twice, so origPrice equals price; coins1 ends with both at 0.99.
	 */
	private BuyCoinType(String produceId, String imageName, int count,
			float price, boolean popular, boolean best) {
		this(produceId, imageName, count, price, price, popular, best);
	}
}
