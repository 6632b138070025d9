// Stand-in for zxing's datamatrix encoder.Encoder interface (package-private in zxing), as the obfuscator renamed it.
package app.encoder;

public interface Encoder {
    void encode(EncoderContext context);
}
