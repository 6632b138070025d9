// Stand-in for Play services DeferredLifecycleHelper, with its R8 field names (a delegate, b saved state, c pending operations): compile-only.
package com.google.android.gms.dynamic;

import android.os.Bundle;
import java.util.LinkedList;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    public T a;
    public Bundle b;
    public final LinkedList<Object> c = new LinkedList<>();
}
