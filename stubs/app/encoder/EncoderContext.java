// Stand-in for zxing's datamatrix EncoderContext (package-private in zxing), as the obfuscator renamed it: a small working copy for the datamatrix encoders.
package app.encoder;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * The state of a Data Matrix high-level encoding: the message, the position reached, the code
 * words written so far, the mode the current encoder asks for next, and the smallest symbol found
 * so far that holds the code words.
 */
public class EncoderContext {
    public final String message;
    public final StringBuilder codewords;
    public int pos;
    /** The mode to switch to after the current encoder, -1 for none. */
    public int newEncoding = -1;
    public Symbol symbolInfo;

    public EncoderContext(String message) {
        // The message is taken as is in this stub; zxing's context maps it to ISO-8859-1 and
        // throws on characters outside that set.
        this.message = message;
        this.codewords = new StringBuilder(message.length());
    }

    public char getCurrentChar() {
        return message.charAt(pos);
    }

    public int getCodewordCount() {
        return codewords.length();
    }

    public boolean hasMoreCharacters() {
        return pos < message.length();
    }

    public int getRemainingCharacters() {
        return message.length() - pos;
    }

    public void updateSymbolInfo() {
        updateSymbolInfo(getCodewordCount());
    }

    /** Picks the smallest symbol whose data capacity holds len code words, if the current one does not. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.dataCapacity) {
            // The lookup ignores shape and size limits in this stub; zxing's context passes its
            // shape hint and minimum and maximum sizes to SymbolInfo.lookup.
            symbolInfo = new Symbol(SymbolInfo.lookup(len).getDataCapacity());
        }
    }

    /** The chosen symbol size, by its data capacity in code words. */
    public static final class Symbol {
        public final int dataCapacity;

        public Symbol(int dataCapacity) {
            this.dataCapacity = dataCapacity;
        }
    }
}
