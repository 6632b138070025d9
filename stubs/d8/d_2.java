// Stand-in for an R8-renamed SDK copy of zxing's Writer interface (d8.d_2), encode under its R8 name c: compile-only.
package d8;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

public interface d_2 {
    BitMatrix c(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints);
}
