/*
 * Lists the reward kinds, each with a short code, an image path and a second image path
 * (flyImage). The three-argument constructor fills progressTotal with 1, and the gradual entries
 * pass 30 instead. The fields are public and not final, so any code can reassign them, and the
 * change is seen everywhere because each constant is a single shared instance.
 */
package cn.lorrolix.reward;

public enum RewardType {
	coin("coin", "interface/rewardCoin", "common/coin"), 
	boosterA("A", "interface/rewardBoosterBomb", "interface/rewardBoosterBomb"),
	boosterB("B", "interface/rewardBoosterVertical", "interface/boosterVertical"),
	boosterC("C", "interface/rewardBoosterHorizontal", "interface/rewardBoosterHorizontal"),
	unlimitedLife30Min("L30", "interface/rewardUnlimitedLife30Min", "interface/life"),
	unlimitedLife60Min("L60", "interface/rewardUnlimitedLife60Min", "interface/life"),
	
	//gradual rewards:
	progressBoosterA("PA", "interface/rewardBoosterBomb", "interface/rewardBoosterBomb",30),
	progressBoosterB("PB", "interface/rewardBoosterVertical", "interface/rewardBoosterVertical",30),
	progressBoosterC("PC", "interface/rewardBoosterHorizontal", "interface/rewardBoosterHorizontal",30),
	progressUnlimitedLife30Min("PL30", "interface/rewardUnlimitedLife30Min", "interface/life",30),
	progressUnlimitedLife60Min("PL60", "interface/rewardUnlimitedLife60Min", "interface/life",30);
	
	public String code;
	public String image;
	public String flyImage;
	/**
	 * 1 for the six plain rewards and 30 for the five progress rewards.
	 */
	public int progressTotal;
	
	private RewardType(String code, String image, String flyImage) {
		this(code, image, flyImage, 1);
	}
	
	private RewardType(String code, String image, String flyImage, int progressTotal) {
		this.code = code;
		this.image = image;
		this.flyImage = flyImage;
		this.progressTotal = progressTotal;
	}
}
