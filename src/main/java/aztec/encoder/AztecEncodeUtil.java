/*
 * Provides three static steps for building a symbol. drawBullsEye marks concentric square rings
 * plus six single modules in a BitMatrix. encodeCodewords packs a bit string into words of a fixed
 * size, passes them to a Dispatcher built over the Galois field for that size, and writes them
 * back out behind zero padding. stuffBits rewrites a bit string so that no emitted word has its
 * upper bits all equal. The methods share no state, and each one works only on the objects passed
 * in.
 */
package aztec.encoder;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import app.booster.control.Dispatcher;
import galois.GaloisField;

public final class AztecEncodeUtil {//encoder

  /**
   * Sizes never decrease along the table, and every entry is one that encodeCodewords accepts;
   * this class never reads the table itself.
   */
  public static final int[] wordSizes = {
      4,6,6,8,8,8,8,8,8,10,10,10,10,10,10,10,10,10,10,10,10,10,10,
      12,12,12,12,12,12,12,12,12,12
  };

     public static void drawBullsEye(BitMatrix matrix, int center, int size) {
      // Square rings at distances 0, 2, 4, ... below size are set in matrix. Size 5 gives rings 0, 2
      // and 4.
      for (int i = 0; i < size; i += 2) {
          for (int j = center - i; j <= center + i; j++) {
              matrix.set(j, center - i);
              matrix.set(j, center + i);
              matrix.set(center - i, j);
              matrix.set(center + i, j);
          }
      }
      // Sets six single modules just outside the outermost ring: three around corner (center-size,
      // center-size), two at (center+size, center-size) and the module below it, and one at
      // (center+size, center+size-1); center 7 and size 5 give (2,2), (3,2), (2,3), (12,2), (12,3)
      // and (12,11).
      matrix.set(center - size, center - size);
      matrix.set(center - size + 1, center - size);
      matrix.set(center - size, center - size + 1);
      matrix.set(center + size, center - size);
      matrix.set(center + size, center - size + 1);
      matrix.set(center + size, center + size - 1);
  }

     public static BitArray encodeCodewords(BitArray bitArray, int numTotalBits, int codewordSize) {
      int messageSizeInWords = bitArray.getSize() / codewordSize;
      GaloisField field;
      switch (codewordSize) {
      case 4:
          field = GaloisField.FIELD_4;
          break;
      case 6:
          field = GaloisField.FIELD_6;
          break;
      case 8:
          field = GaloisField.FIELD_8;
          break;
      case 10:
          field = GaloisField.FIELD_10;
          break;
      case 12:
          field = GaloisField.FIELD_12;
          break;
      default:
          throw new IllegalArgumentException("Unsupported word size " + codewordSize);
      }
      Dispatcher rs = new Dispatcher(field);

      // Leftover bits that do not fill a whole word become leading zeros, so 100 total bits at
      // word size 6 give 16 words and 4 pad bits.
      int startPad = numTotalBits % codewordSize;
      int[] messageWords = new int[numTotalBits / codewordSize];
      // convert the bit string into wordnum sized integers
      int messageWordNum = bitArray.getSize() / codewordSize;
      for (int i = 0; i < messageWordNum; i++) {
          int value = 0;
          for (int j = 0; j < codewordSize; j++) {
              // Bits are read most significant first, so bits 1,0,1,1 at size 4 give 11; bits of
              // bitArray past its last whole word are ignored.
              value |= bitArray.get(i * codewordSize + j) ? (1 << (codewordSize - j - 1)) : 0;
          }
          messageWords[i] = value;
      }
      // The second argument is the number of words beyond the message; with 60 message bits in the
      // example above it is 16 - 10 = 6, and messageWords is then written out as it stands after
      // this call.
      rs.encodeReedSolomon(messageWords, numTotalBits / codewordSize - messageSizeInWords);
      BitArray messageBits = new BitArray();
      messageBits.appendBits(0, startPad);
      for (int messageWord : messageWords) {
          messageBits.appendBits(messageWord, codewordSize);
      }
      return messageBits;
  }

     public static BitArray stuffBits(BitArray bits,int wordSize) {
      BitArray out = new BitArray();

      int n = bits.getSize();
      // The mask keeps every bit but the lowest, giving 62 (binary 111110) for size 6.
      int mask = (1 << wordSize) - 2;
      for (int i = 0; i < n; i += wordSize) {
          int word = 0;
          for (int j = 0; j < wordSize; j++) {
              // Positions past the end read as 1, so the last word is padded with ones.
              if (i + j >= n || bits.get(i + j))  word |= 1 << (wordSize - 1 - j);
          }
          // A word whose upper bits are all ones is emitted with its low bit 0, and one whose
          // upper bits are all zeros with its low bit 1; i-- makes the next word start one bit
          // earlier, so the replaced low bit is read again. At size 6, 111111 emits 111110 and
          // 000000 emits 000001.
          if ((word & mask) == mask) {
              out.appendBits(word & mask, wordSize);
              i--;
          } else if ((word & mask) == 0) {
              out.appendBits(word | 1, wordSize);
              i--;
          } else {
              out.appendBits(word, wordSize);
          }
      }
      return out;
  }
}
