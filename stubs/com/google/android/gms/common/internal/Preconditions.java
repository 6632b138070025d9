// Stand-in for Play services Preconditions: compile-only.
package com.google.android.gms.common.internal;

/**
 * Offers just two checks, unlike the Play services class, which also has checkArgument and other
 * guards.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
