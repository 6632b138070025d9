// Stand-in for Firebase ExecutorsRegistrar (its R8-renamed lazy executors a and b): compile-only.
package com.google.firebase.concurrent;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class ExecutorsRegistrar {
    public static final Supplier<Executor> a = () -> null;
    public static final Supplier<Executor> b = () -> null;
}
