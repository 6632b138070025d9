/*
 * Joins column, key and row with no separator; for example, 3, "_" and 5 give "3_5".
 */
package app.game.elements;

public final class KeyFormatter {
    public static String format(int column, String key, int row) {
        return column + key + row;
    }
}
