/*
 * A mutable pair whose equality and hash both use type and count, so it works as a map key or set
 * element only while neither field changes.
 */
package app.config;

import java.util.Objects;

import cn.lorrolix.reward.RewardType;

/**
 * One reward: a type and how many of it (coins, boosters, minutes of life or progress steps). Two
 * entries with the same type and count are equal, so a list can remove a drawn prize by value.
 */
public class RewardEntry {
	public RewardType type;
	public int count;

	/**
	 * Leaves type null and count 0.
	 */
	public RewardEntry() {
	}

	public RewardEntry(RewardType type, int count) {
		this.type = type;
		this.count = count;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RewardEntry)) {
			return false;
		}
		RewardEntry other = (RewardEntry) o;
		// type is compared with ==, by reference, and two null types count as equal.
		return type == other.type && count == other.count;
	}

	@Override
	public int hashCode() {
		// Objects.hash accepts a null type, so hashing never throws.
		return Objects.hash(type, count);
	}

	@Override
	public String toString() {
		return "RewardEntry{" + type + " x" + count + "}";
	}
}
