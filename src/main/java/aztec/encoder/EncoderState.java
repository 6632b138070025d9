package aztec.encoder;

public final class EncoderState {
  /** State at the "beginning" (really the end) of the stream of tokens */
  public static final EncoderState INITIAL_STATE = new EncoderState(Token.INITIAL_TOKEN, 0, 0, 0);

  /** Portion of the input encoded up to this state */
  public final Token token;
  /** Encoding mode */
  public final int mode;
  /** Number of characters accumulated into a binary shift (which is by definition at the end,
   * if any at all) */
  public final int binaryShiftCount;
  /** Total number of bits required to encode the current state */
  public final int bitCount;

  public EncoderState(Token token, int mode, int binaryShiftCount, int bitCount) {
    this.token = token;
    this.mode = mode;
    this.binaryShiftCount = binaryShiftCount;
    this.bitCount = bitCount;
  }

  /**
   * Returns the state with one more byte added to the binary shift. Modes 2 and 4 first latch to mode 0,
   * and the binary shift is ended once it holds 2078 bytes.
   */
  public EncoderState addCharacter(int i) {
	  Token curToken = this.token;
	  int mode = this.mode;
	  int bitCount = this.bitCount;

	  if(mode == 4 || mode == 2){// latch to mode 0 first
		  // Table entries pack the bit count in the upper 16 bits and the code in the lower 16.
		  int latch = LevelScreen2.LATCH_TABLE[mode][0];
		  int bcLatchTo = latch >> 16;//# of bits used for latch token
		  curToken = curToken.add(latch & 0xffff, bcLatchTo);
		  bitCount += bcLatchTo;
		  mode = 0;
	  }

	  final int binaryShiftCount;

	  // The first byte and byte 32 each carry a 10-bit header. Byte 63 costs one bit more because
	  // one long header (5 + 16) replaces two short ones (5 + 5 each). For example, 32 bytes cost
	  // 18 + 30 × 8 + 18 = 276.
	  switch(this.binaryShiftCount){// bits needed for the next byte of the binary shift
	  case 0:
	  case 31:
		binaryShiftCount = 18;
		break;
	  case 62:
		binaryShiftCount = 9;
		break;
	  default:
		binaryShiftCount = 8;
		break;
	  }
      EncoderState encoderState = new EncoderState(curToken,mode,this.binaryShiftCount+1,bitCount + binaryShiftCount);

      // At 2078 bytes the shift is closed at i + 1, so the closed run ends with this byte.
      return (this.binaryShiftCount + 1) == 2078 ? encoderState.endBinaryShift(i + 1) : encoderState;
  }


  /**
   * i is the index just past the last shifted byte. bitCount stays unchanged because addCharacter
   * already charged the bytes.
   */
  public EncoderState endBinaryShift(int i) {
    if (binaryShiftCount == 0) {
      return this;
    }
    Token newToken = new EncodingToken(token, i - binaryShiftCount, binaryShiftCount, 0);
    return new EncoderState(newToken, mode, 0,bitCount);
  }


  public boolean isBetterThan(EncoderState other) {
    int newModeBitCount = bitCount + (LevelScreen2.LATCH_TABLE[mode][other.mode] >> 16);
    // If other has an open shift that this state lacks, or this state's shift is longer, this
    // state pays another 10-bit header.
    if (other.binaryShiftCount > 0 && (binaryShiftCount == 0 || binaryShiftCount > other.binaryShiftCount)) {
        newModeBitCount += 10;

    }
    // Ties count as better.
    return newModeBitCount <= other.bitCount;
  }


  public EncoderState latchTo(int toMode, int i) {
    int newModeBitCount = bitCount;

    Token token = this.token;
    // Add latch token
    if (toMode != mode) {
      int latch = LevelScreen2.LATCH_TABLE[mode][toMode];
      int bc = latch >> 16;
      newModeBitCount += bc;
      token = token.add(latch & 0xFFFF, bc);
    }
    // Add value
    int bc2 = toMode == 2 ? 4 : 5;// mode 2 uses 4-bit words
    token = token.add(i, bc2);
    newModeBitCount += bc2;
    return new EncoderState(token, toMode, 0, newModeBitCount);
  }


  public EncoderState shiftTo(int toMode, int i) {
    Token token = this.token;
    // Add shift token
    int escBC = mode == 2 ? 4 : 5;
    int escapeXB = LevelScreen2.SHIFT_TABLE[mode][toMode];
    token = token.add(escapeXB, escBC);
    token = token.add(i, 5);//the word added
    // A shift keeps the current mode. From mode 2 it costs 4 + 5 = 9 bits.
    return new EncoderState(token, mode, 0, this.bitCount + escBC + 5);//record previous mode
  }


  public String toString() {
    return String.format("%s bits=%d bytes=%d", LevelScreen2.MODE_NAMES[mode], bitCount, binaryShiftCount);
  }
}
