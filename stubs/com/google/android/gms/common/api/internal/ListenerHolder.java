// Stand-in for Play services ListenerHolder (holds a listener under a key): compile-only.
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {
    /**
     * Tied to no listener in this stub; the real key is built from the held listener and its type.
     */
    private final ListenerKey<L> key = new ListenerKey<>();

    public ListenerKey<L> getListenerKey() {
        return key;
    }

    /** Identifies a registered listener. */
    public static final class ListenerKey<L> {
    }
}
