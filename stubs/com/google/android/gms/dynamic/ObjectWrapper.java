// Stand-in for Play services ObjectWrapper (wraps an object for a binder call): compile-only.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> ObjectWrapper<T> wrap(T object) {
        return new ObjectWrapper<>(object);
    }
}
