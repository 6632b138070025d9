// Stand-in for Google Mobile Ads SDK internal type v2_2: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import java.util.Map;

public interface v2_2 {
    default void a(String origin, String name, Bundle params) {
    }

    default BitMatrix c(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        return null;
    }

    default void onCanceled() {
    }

    default void onFailure(Exception e) {
    }

    default Object zzb_3() {
        return null;
    }
}
