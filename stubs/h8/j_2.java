// Stand-in for an R8-renamed SDK copy of zxing's EAN13Writer (h8.j_2): encode (R8 name c) is handed to the real zxing EAN13Writer.
package h8;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import java.util.Map;

public class j_2 {
    private final EAN13Writer writer = new EAN13Writer();

    public BitMatrix c(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        return writer.encode(contents, format, width, height, hints);
    }
}
