// Stand-in for Play services the R8-renamed connection callbacks interface (zabz): compile-only.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;

public interface zabz {
    void zaa(ConnectionResult result);

    void zab(Bundle connectionHint);

    void zac(int cause, boolean lost);
}
