/*
 * Enumerates four boosters with their code, image path, name and description text keys, price and
 * unlock level. Each value is readable both through public fields and through getters.
 */
package cn.lorrolix.entities;

public enum BoosterType {
	/**
	 * Arguments follow the constructor order code, image, name, desc, price, unlockedLevel;
	 * boosterBomb has price 200 and unlockedLevel 5, and both rise in declaration order through
	 * vertical and horizontal to color at 800 and 20.
	 */
	boosterBomb("BOMB", "interface/boosterBomb", "vgame/booster_bomb",
			"vgame/booster_bomb_desc", 200, 5), boosterVertical("VERTICAL",
			"interface/boosterVertical", "vgame/booster_vertical",
			"vgame/booster_vertical_desc", 500, 10), boosterHorizontal(
			"HORIZONTAL", "interface/boosterHorizontal",
			"vgame/booster_horizontal", "vgame/booster_horizontal_desc", 600,
			15), boosterColor("COLOR", "interface/boosterColor",
			"vgame/booster_color", "vgame/booster_color_desc", 800, 20);

	; // bomb vertical horizontal color

	public String code, image, name, desc;
	public int price, unlockedLevel;

	private BoosterType(String code, String image, String name, String desc,
			int price, int unlockedLevel) {
		this.code = code;
		this.image = image;
		this.name = name;
		this.desc = desc;
		this.price = price;
		this.unlockedLevel = unlockedLevel;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public int getUnlockedLevel() {
		return unlockedLevel;
	}

}
