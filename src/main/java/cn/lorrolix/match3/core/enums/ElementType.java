/*
 * Pairs each element kind with a text code, set either explicitly or from the constant's own name,
 * and finds a kind from its code by a linear search.
 */
package cn.lorrolix.match3.core.enums;

/**
 * Every kind of board element. {@code code} is what level files, cell specs ("elements" key) and
 * the element-chance maps use: the five colours are "A".."E", the booster elements use the
 * {@link cn.lorrolix.entities.BoosterType} codes, randomAll is "@" (weighted random pick) and
 * eleNull is "." (empty cell); every other kind uses its own name as code.
 */
public enum ElementType {
	eleA("A"), eleB("B"), eleC("C"), eleD("D"), eleE("E"),
	babyA, babyB, babyC, babyD, babyE, randomBaby,
	doubleAB, doubleAC, doubleAD, doubleAE, doubleBC, doubleBD, doubleBE, doubleCD, doubleCE, doubleDE, randomDouble,
	bomb, horizontal, vertical, tint, mirror, clone,
	directL, directR, directLT, directRT, randomDirect,
	same, barrier, barrierStone, feather,
	incr1, decr1, randomIncrDecr, incr5,
	vortex, vortexBomb, helper3, helperBottle,
	bubbleProducerL, bubbleProducerR, randomBubbleProducer,
	broom, beehive, randomHelper, jar,
	boosterBomb("BOMB"), boosterVertical("VERTICAL"), boosterHorizontal("HORIZONTAL"), boosterColor("COLOR"),
	cryolite, cryolite2, key, fan, soap, circle,
	randomAll("@"), eleNull(".");

	public final String code;

	/**
	 * Codes default to the constant name, so "helper3" in a file means helper3.
	 */
	ElementType() {
		this.code = name();
	}

	ElementType(String code) {
		this.code = code;
	}

	/** The type with this code, or null for a null or unknown code. */
	public static ElementType getElementType(String code) {
		if (code == null) {
			return null;
		}
		for (ElementType type : values()) {
			if (type.code.equals(code)) {
				return type;
			}
		}
		return null;
	}
}
