// Stand-in for Play services BaseGmsClient (a client bound to a Play services service): compile-only.
package com.google.android.gms.common.internal;

public abstract class BaseGmsClient<T> {
    public T getService() {
        // Always null here; Play services throws when not connected.
        return null;
    }
}
