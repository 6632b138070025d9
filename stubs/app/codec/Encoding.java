// Stand-in for zxing's datamatrix HighLevelEncoder helpers (package-private in zxing), as the obfuscator renamed them: written from the Data Matrix look-ahead test (ISO/IEC 16022).
package app.codec;

/**
 * Modes: 0 ASCII, 1 C40, 2 TEXT, 3 X12, 4 EDIFACT, 5 BASE256.
 */
public final class Encoding {
    private static final int ASCII = 0;
    private static final int C40 = 1;
    private static final int TEXT = 2;
    private static final int X12 = 3;
    private static final int EDIFACT = 4;
    private static final int BASE256 = 5;

    private Encoding() {
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isExtendedAscii(char ch) {
        return ch >= 128 && ch <= 255;
    }

    public static void illegalCharacter(char ch) {
        // The code is written in upper-case hex in this stub; zxing's own helper builds it with
        // Integer.toHexString, so its letters come out lower case.
        throw new IllegalArgumentException("Illegal character: " + ch + " (0x" + String.format("%04X", (int) ch) + ')');
    }

    /**
     * The look-ahead test: counts the code words each mode would need for the characters from
     * startpos on, and returns the mode to continue in.
     */
    public static int lookAheadTest(String msg, int startpos, int currentMode) {
        int mode = lookAhead(msg, startpos, currentMode);
        // Staying in X12 or EDIFACT needs the next word (3 or 4 characters) to be native to it.
        if (mode == currentMode && (mode == X12 || mode == EDIFACT)) {
            int end = Math.min(startpos + (mode == X12 ? 3 : 4), msg.length());
            for (int i = startpos; i < end; i++) {
                char ch = msg.charAt(i);
                if (mode == X12 ? !isNativeX12(ch) : ch < ' ' || ch > '^') {
                    return ASCII;
                }
            }
        }
        return mode;
    }

    private static int lookAhead(String msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        float[] counts;
        if (currentMode == ASCII) {
            counts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            counts = new float[]{1, 2, 2, 2, 2, 2.25f};
            counts[currentMode] = 0;
        }
        int processed = 0;
        while (true) {
            int p = startpos + processed;
            if (p == msg.length()) {
                int[] c = roundUp(counts);
                if (c[ASCII] <= minExcept(c, ASCII, -1)) {
                    return ASCII;
                }
                for (int mode : new int[]{BASE256, EDIFACT, TEXT, X12}) {
                    if (c[mode] < minExcept(c, mode, -1)) {
                        return mode;
                    }
                }
                return C40;
            }
            char ch = msg.charAt(p);
            processed++;
            boolean ext = isExtendedAscii(ch);
            if (isDigit(ch)) {
                counts[ASCII] += 0.5f;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + (ext ? 2 : 1);
            }
            counts[C40] += isNativeC40(ch) ? 2f / 3 : ext ? 8f / 3 : 4f / 3;
            counts[TEXT] += isNativeText(ch) ? 2f / 3 : ext ? 8f / 3 : 4f / 3;
            counts[X12] += isNativeX12(ch) ? 2f / 3 : ext ? 13f / 3 : 10f / 3;
            counts[EDIFACT] += ch >= ' ' && ch <= '^' ? 3f / 4 : ext ? 17f / 4 : 13f / 4;
            counts[BASE256] += 1;
            if (processed < 4) {
                continue;
            }
            int[] c = roundUp(counts);
            if (c[ASCII] + 1 <= minExcept(c, ASCII, -1)) {
                return ASCII;
            }
            if (c[BASE256] + 1 <= c[ASCII] || c[BASE256] + 1 < minExcept(c, BASE256, ASCII)) {
                return BASE256;
            }
            for (int mode : new int[]{EDIFACT, TEXT, X12}) {
                if (c[mode] + 1 < minExcept(c, mode, -1)) {
                    return mode;
                }
            }
            if (c[C40] + 1 < minExcept(c, C40, X12)) {
                if (c[C40] < c[X12]) {
                    return C40;
                }
                if (c[C40] == c[X12]) {
                    return x12TerminatorAhead(msg, p + 1) ? X12 : C40;
                }
            }
        }
    }

    private static int[] roundUp(float[] counts) {
        int[] c = new int[counts.length];
        for (int i = 0; i < counts.length; i++) {
            c[i] = (int) Math.ceil(counts[i]);
        }
        return c;
    }

    /** The smallest count of the modes other than skip1 and skip2. */
    private static int minExcept(int[] c, int skip1, int skip2) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < c.length; i++) {
            if (i != skip1 && i != skip2) {
                min = Math.min(min, c[i]);
            }
        }
        return min;
    }

    /** Whether an X12 terminator or separator (CR, '*', '>') comes before the first non-X12 character. */
    private static boolean x12TerminatorAhead(String msg, int from) {
        for (int i = from; i < msg.length(); i++) {
            char ch = msg.charAt(i);
            if (ch == '\r' || ch == '*' || ch == '>') {
                return true;
            }
            if (!isNativeX12(ch)) {
                return false;
            }
        }
        return false;
    }

    private static boolean isNativeC40(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isNativeText(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'a' && ch <= 'z');
    }

    private static boolean isNativeX12(char ch) {
        return ch == '\r' || ch == '*' || ch == '>' || isNativeC40(ch);
    }
}
