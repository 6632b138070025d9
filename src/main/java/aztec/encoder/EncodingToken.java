package aztec.encoder;

import com.google.zxing.common.BitArray;

/**
 * Token that either appends a plain value (kind 1) or encodes a portion of the input text as a binary shift (kind 0).
 */
public final class EncodingToken extends Token {

  /** Inclusive offset of encoded text, or the value of a plain token */
  public final short offset;
  /** Number of encoded characters, or the bit count of a plain token */
  public final short bitCount;
  /** Encoding kind */
  public final int kind;

  public EncodingToken(Token previous, int offset, int bitCount, int kind) {
      super(previous);
      this.kind = kind;
      this.offset = (short) offset;
      this.bitCount = (short) bitCount;
  }

  @Override
  public void appendTo(BitArray bitArray, byte[] text) {
    switch (kind) {
      case 0:
        int i = 0;
        while (i < bitCount) {
          // Headers come before byte 0 and, for runs of 62 or fewer, again before byte 31, so 40
          // bytes split as 31 + 9.
          if (i == 0 || (i == 31 && bitCount <= 62)) {
            bitArray.appendBits(31, 5);
            if (bitCount > 62) {
              // Runs over 62 get one header only, whose 16-bit field holds count minus 31: 100
              // bytes give 69.
              bitArray.appendBits(bitCount - 31, 16);
            } else if (i == 0) {
              bitArray.appendBits(Math.min(bitCount, 31), 5);
            } else {
              bitArray.appendBits(bitCount - 31, 5);
            }
          }
          bitArray.appendBits(text[offset + i], 8);
          i++;
        }
        break;
      default:
        bitArray.appendBits(offset, bitCount);
        break;
    }
  }

  public String toString() {
    switch (kind) {
      case 0:
        return "<" + offset + "::" + (offset + bitCount - 1) + '>';
      default:
        // The marker bit at position bitCount keeps leading zeros, and substring drops it: value 5
        // with 5 bits prints <00101>.
        int value = offset & ((1 << bitCount) - 1);
        value |= 1 << bitCount;
        value |= 1 << bitCount;
        return '<' + Integer.toBinaryString(value).substring(1) + '>';
    }
  }

}
