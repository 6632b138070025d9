// Stand-in for Google Mobile Ads SDK internal type zzbj: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.util;

import org.json.JSONException;
import org.json.JSONObject;

public interface zzbj {
    default JSONObject zzb(Object input) throws JSONException {
        return null;
    }
}
