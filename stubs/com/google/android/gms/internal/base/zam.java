// Stand-in for Play services the R8-renamed executor factory (internal.base.zam): compile-only.
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zam {
    ExecutorService zaa(ThreadFactory threadFactory, int priority);

    ExecutorService zab(int maxThreads, int priority);

    ExecutorService zac(int maxThreads, ThreadFactory threadFactory, int priority);
}
