package aztec.encoder;

import com.google.zxing.common.BitArray;

/**
 * Represents a 'token' as part of the parse; each token links to the previous one,
 * so the tokens form a linked list.
 */
public abstract class Token {

  /**
   * Zero-width plain token that ends every chain; its previous is null.
   */
  public static final Token INITIAL_TOKEN = new EncodingToken(null, 0, 0, 1);

  public final Token previous;

  public Token(Token previous) {
    this.previous = previous;
  }


  /**
   * Returns a new plain token linked back to this one; this token is left as it was.
   */
  public final Token add(int value, int bitCount) {
      return new EncodingToken(this, value, bitCount, 1);
  }

  /** Adds this token to the bit array
   */
  public abstract void appendTo(BitArray bitArray, byte[] text);
}
