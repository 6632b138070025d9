// Stand-in for zxing's aztec HighLevelEncoder mode tables (package-private in zxing), as the obfuscator renamed them: built from the Aztec symbology's latch and shift codes.
package aztec.encoder;

/**
 * Modes: 0 UPPER, 1 LOWER, 2 DIGIT (4-bit words), 3 MIXED, 4 PUNCT (5-bit words). A LATCH_TABLE
 * entry packs the bit count of the latch sequence in the upper 16 bits and its code words in the
 * lower 16, first code word in the high bits; 0 means no latch is needed.
 */
public final class LevelScreen2 {
    public static final String[] MODE_NAMES = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    // Latch code words: U/L 29 (from MIXED), 31 (from PUNCT), 14 (from DIGIT); L/L 28;
    // M/L 29; D/L 30; P/L 30 (from MIXED). LOWER reaches UPPER through DIGIT (D/L, U/L).
    public static final int[][] LATCH_TABLE = {
        {0, latch(5, 28), latch(5, 30), latch(5, 29), latch(10, (29 << 5) | 30)},
        {latch(9, (30 << 4) | 14), 0, latch(5, 30), latch(5, 29), latch(10, (29 << 5) | 30)},
        {latch(4, 14), latch(9, (14 << 5) | 28), 0, latch(9, (14 << 5) | 29), latch(14, (14 << 10) | (29 << 5) | 30)},
        {latch(5, 29), latch(5, 28), latch(10, (29 << 5) | 30), 0, latch(5, 30)},
        {latch(5, 31), latch(10, (31 << 5) | 28), latch(10, (31 << 5) | 30), latch(10, (31 << 5) | 29), 0},
    };

    // Shift code words for one character: P/S 0 from every mode but PUNCT, U/S 28 from LOWER
    // and 15 from DIGIT; -1 where the mode has no such shift.
    public static final int[][] SHIFT_TABLE = {
        {-1, -1, -1, -1, 0},
        {28, -1, -1, -1, 0},
        {15, -1, -1, -1, 0},
        {-1, -1, -1, -1, 0},
        {-1, -1, -1, -1, -1},
    };

    private LevelScreen2() {
    }

    private static int latch(int bits, int code) {
        return (bits << 16) | code;
    }
}
