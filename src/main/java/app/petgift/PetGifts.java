/*
 * Holds the pending pet gifts as a list of untyped objects, together with the time from which the
 * current gift period counts; it has no logic of its own.
 */
package app.petgift;

import java.util.ArrayList;
import java.util.List;

/**
 * The pet gifts waiting to be received (PetSystemStore.receiveGifts): FoodType and SoapType values,
 * one per 4 hours, at most 6, and the time the current gift period started from.
 */
public class PetGifts {
	public List<Object> items = new ArrayList<>();
	public long lastReceiveTime;
}
