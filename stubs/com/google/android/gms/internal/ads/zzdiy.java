// Stand-in for Google Mobile Ads SDK internal type zzdiy: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import android.view.View;
import java.util.Map;
import org.json.JSONObject;

public class zzdiy {
    public void onClick(View view) {
    }

    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }

    public Map zzm() {
        return null;
    }

    public JSONObject zzo() {
        return null;
    }

    public JSONObject zzp() {
        return null;
    }
}
