// Stand-in for zxing's reedsolomon GenericGF (a Galois field GF(2^n)), as the obfuscator renamed it: a small working copy for the aztec code.
package galois;

import reedsolomon.GaloisPolynomial;

/**
 * GF(size) built from a primitive polynomial: expTable[i] is alpha^i and logTable its inverse.
 * FIELD_n are the Aztec fields (FIELD_4 for the mode message, FIELD_6 to FIELD_12 for data words).
 */
public final class GaloisField {
    public static final GaloisField FIELD_4 = new GaloisField(0x13, 16, 1);       // x^4 + x + 1
    public static final GaloisField FIELD_6 = new GaloisField(0x43, 64, 1);       // x^6 + x + 1
    public static final GaloisField FIELD_8 = new GaloisField(0x12D, 256, 1);     // x^8 + x^5 + x^3 + x^2 + 1
    public static final GaloisField FIELD_10 = new GaloisField(0x409, 1024, 1);   // x^10 + x^3 + 1
    public static final GaloisField FIELD_12 = new GaloisField(0x1069, 4096, 1);  // x^12 + x^6 + x^5 + x^3 + 1

    /**
     * Public here, whereas zxing's GenericGF keeps these fields private.
     */
    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final int primitive;
    public final int generatorBase;
    /**
     * Only zero: this copy lacks zxing's one, buildMonomial, exp, log and inverse.
     */
    public final GaloisPolynomial zero;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[]{0});
    }

    /** Product in the field: alpha^(log a + log b), 0 if either factor is 0. */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }

    @Override
    public String toString() {
        return "GF(0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
