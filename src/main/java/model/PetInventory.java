/*
 * Plain holder of the pet items the player owns: clothes as a list of codes, and foods and soaps
 * as counts keyed by code, all starting empty.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the player owns for the pets (PetSystemStore.readInventory/saveInventory): the codes of the
 * owned clothes, and the count of each food and soap by code.
 */
public class PetInventory {
	public List<String> clothes = new ArrayList<>();
	public Map<String, Integer> foods = new HashMap<>();
	public Map<String, Integer> soaps = new HashMap<>();
}
