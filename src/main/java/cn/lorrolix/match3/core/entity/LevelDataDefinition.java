/*
 * Holds one level as parsed from JSON and merges its row strings with the per-cell overrides into
 * one map of cell specs for the board. The reader fills level, sizeY, the target and the feather
 * and soap flags after parsing. The setters mark a single read copy as a daily challenge, an
 * unlimited-life run or a run with extra moves. Every getter returns the stored object itself, so
 * changing a returned list or map changes this level.
 */
package cn.lorrolix.match3.core.entity;

import com.badlogic.gdx.math.GridPoint2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One level as read by {@link cn.lorrolix.match3.core.utils.LevelDataReaderAgent} from
 * {@code levels/level<k>.json} (Gson maps the JSON keys onto these fields):
 * <pre>
 * { "sizeX": 11,                        // columns; odd rows hold columns 0..sizeX-2
 *   "passCondition": {"passConditionType": "allBubbles", "moveLimit": 30,
 *                     "targetPair": {"type": "bubble", "targetCount": 0}},
 *   "starScores": [1000, 2500, 4000],  // one, two, three stars; [2] fills the score bar
 *   "elementChance": {"A": 30, "B": 30, "C": 30},   // weights for random picks ("@")
 *   "partnerMap": {"A": 10, "C": 12},   // partners A C D E and the charge each needs
 *   "seqsList": ["A", "B", "@"],         // first shots, "@" = picked at run time
 *   "badBubbleContext": {"elements": "A", "frozens": "a"}, "badBubbleCount": 3,
 *   "bossAvgJumpRows": 2,                 // boss levels only
 *   "rows": ["A A B B C C A A B B C",    // row 0 is the top row; one code per cell,
 *            " A . B C C A A B B C"],     // "." = empty cell, whitespace separates cells
 *   "cells": {"3,1": {"frozens": "a"}, "5,2": {"elements": "key", "unionNumbers": "1"}} }
 * </pre>
 * "cells" adds cell-spec keys (ElementFactory.createElement: helpers/numbers, switchs, masks,
 * frozens, flyings, coverings, locks, producers, wings, chameleons, unionCoverings/unionNumbers,
 * dCoverings, converters) to the cell at "x,y", or defines the cell if its row leaves it empty.
 * The level number is not in the file: the reader sets the number that was asked for. A
 * targetCount of 0 is filled by the reader (allBubbles: the starting colour bubbles and babies, saveBabies: the baby
 * cells, findPath: sizeY + 1 rows to climb); beatBoss gives the boss's hits.
 */
public class LevelDataDefinition {
	public int level;
	/**
	 * The default is kept when a file has no sizeX key, because Gson builds the object through the
	 * no-argument constructor.
	 */
	public int sizeX = 11;
	/**
	 * 0 when the file leaves it out; LevelDataReaderAgent.complete then derives it from the rows
	 * and cells.
	 */
	public int sizeY;
	public PassCondition passCondition;
	public int[] starScores;
	public Map<String, Integer> elementChance;
	public Map<String, Integer> partnerMap;
	public List<String> seqsList;
	public Map<String, String> badBubbleContext;
	public int badBubbleCount;
	public int bossAvgJumpRows;
	public boolean dailyChallenge;
	public boolean unlimitedLife;
	public boolean haveFeatherElement;
	public boolean haveSoapElement;
	public List<String> rows;
	public Map<String, Map<String, String>> cells;

	/**
	 * The starting cells for BoardActor.init: key = (column x, row y) with row 0 at the top (the
	 * addressing of Board.getElement and BoardView.cellToLocal), value = a new mutable cell spec
	 * for ElementFactory.createElement(x, y, spec, boardView). Empty cells are left out; the map
	 * iterates row by row, left to right.
	 */
	public Map<GridPoint2, Map<String, String>> getCells() {
		// Insertion order: row cells come first in reading order, and cells added only by "cells"
		// follow them in that map's order.
		Map<GridPoint2, Map<String, String>> result = new LinkedHashMap<>();
		if (rows != null) {
			for (int y = 0; y < rows.size(); y++) {
				// Trimming first stops a leading space from making an empty first code: " A . B"
				// becomes "A . B", giving A at x 0, nothing at x 1 and B at x 2.
				String row = rows.get(y).trim();
				// A blank row is skipped but still uses up its y, so later rows keep their
				// numbers.
				if (row.isEmpty()) {
					continue;
				}
				String[] codes = row.split("\\s+");
				for (int x = 0; x < codes.length; x++) {
					if (!".".equals(codes[x])) {
						Map<String, String> spec = new HashMap<>();
						spec.put("elements", codes[x]);
						result.put(new GridPoint2(x, y), spec);
					}
				}
			}
		}
		if (cells != null) {
			for (Map.Entry<String, Map<String, String>> e : cells.entrySet()) {
				// Key "3,1" gives x 3, y 1; a key without a comma or with a non-numeric part
				// throws out of getCells.
				String[] xy = e.getKey().split(",");
				GridPoint2 p = new GridPoint2(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
				// GridPoint2 compares by coordinates, so this finds the cell a row already
				// defined.
				Map<String, String> spec = result.get(p);
				if (spec == null) {
					result.put(p, spec = new HashMap<>());
				}
				// An "elements" key here replaces the row's code; other keys are added beside it.
				spec.putAll(e.getValue());
			}
		}
		return result;
	}

	public int getLevel() {
		return level;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public PassCondition getPassCondition() {
		return passCondition;
	}

	public int[] getStarScores() {
		return starScores;
	}

	public Map<String, Integer> getElementChance() {
		return elementChance;
	}

	public Map<String, Integer> getPartnerMap() {
		return partnerMap;
	}

	public List<String> getSeqsList() {
		return seqsList;
	}

	public Map<String, String> getBadBubbleContext() {
		return badBubbleContext;
	}

	public int getBadBubbleCount() {
		return badBubbleCount;
	}

	public int getBossAvgJumpRows() {
		return bossAvgJumpRows;
	}

	public boolean isDailyChallenge() {
		return dailyChallenge;
	}

	/** Marks the level as a daily challenge (no life spent, level number hidden, own win path). */
	public void setDailyChallenge(boolean dailyChallenge) {
		this.dailyChallenge = dailyChallenge;
	}

	public boolean isUnlimitedLife() {
		return unlimitedLife;
	}

	public void setUnlimitedLife(boolean unlimitedLife) {
		this.unlimitedLife = unlimitedLife;
	}

	public boolean isHaveFeatherElement() {
		return haveFeatherElement;
	}

	public boolean isHaveSoapElement() {
		return haveSoapElement;
	}

	/** Extra moves for this start of the level; included in getPassCondition().getMoveLimit(). */
	public void setPreAddMoves(int moves) {
		// Written into this object's PassCondition; the reader returns a new object per call, so
		// the moves do not carry over to a later read.
		passCondition.preAddMoves = moves;
	}
}
