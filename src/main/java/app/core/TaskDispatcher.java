/*
 * Abstract hub that combines thread dispatch hooks, status listener hooks and a one-dimensional
 * barcode encoder. Subclasses turn text into a bar-and-space bit array through encodeBits,
 * typically filled with appendPattern. encode then scales that array into a BitMatrix with a side
 * margin.
 */
package app.core;

import com.google.android.gms.internal.ads.tk;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.Map;
import java.util.Set;

import app.barcode.BarcodeWriter;
import app.status.StatusListener;

/**
 * 任务调度者
 */
public abstract class TaskDispatcher implements BarcodeWriter {
    //主线程
    public abstract boolean isMainThread();

    //提交到主线程执行
    public abstract void postToMainThread(Runnable runnable);

    public abstract void execute2(Runnable runnable);
    public abstract void addListener(StatusListener statusListener);

    public abstract int getStatus(tk status);

    public abstract void update(tk error, Set status, Set result);
    public static TaskDispatcher instance;

    public TaskDispatcher(int i) {
    }

    /**
     * Writes alternating runs beginning with startColor, one run per pattern entry, and returns
     * the total number of cells written. Example: pattern {1,2} at pos 0 with startColor true sets
     * target[0] true and target[1..2] false, then returns 3. target must have room for every cell.
     */
    public static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        boolean color = startColor;
        int numAdded = 0;
        for (int len : pattern) {
            for (int j = 0; j < len; j++) {
                target[pos++] = color;
            }
            numAdded += len;
            color = !color;
        }
        return numAdded;
    }
    public abstract boolean[] encodeBits(String paramString);
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: "
                    + width + 'x' + height);
        }
        int sidesMargin = getDefaultMargin();
        if (hints != null && hints.containsKey(EncodeHintType.MARGIN)) {
            // The hint is read through toString, so an Integer or a numeric String both work;
            // non-numeric text throws NumberFormatException.
            sidesMargin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
        }
        boolean[] code = encodeBits(contents);
        int inputWidth = code.length;
        // Add quiet zone on both sides.
        int fullWidth = inputWidth + sidesMargin;
        // Example: 95 bits with a margin of 10 give fullWidth 105. A requested width of 300 keeps
        // outputWidth at 300 with multiple 2, while width 0 gives outputWidth 105 with multiple 1.
        // A height of 0 becomes 1 row.
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int leftPadding = IntMath.padding(inputWidth, multiple, outputWidth, 2);


        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        // Each true bit paints a band that is multiple columns wide and the full height tall,
        // starting at leftPadding plus inputX times multiple.
        for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
            if (code[inputX]) {
                output.setRegion(outputX, 0, multiple, outputHeight);
            }
        }
        return output;
    }

    /**
     * Subclasses can override this default quiet zone; a MARGIN hint still takes precedence.
     */
    public int getDefaultMargin() {
        return 10;
    }
}
