// Stand-in for the Facebook SDK's R8-renamed internal x_2, a callable run on the SDK executor: compile-only.
package com.facebook.internal;

import java.util.concurrent.Callable;

public class x_2 implements Callable<Object> {
    private final Object owner;
    private final Callable<?> callable;

    public x_2(Object owner, Callable<?> callable) {
        this.owner = owner;
        this.callable = callable;
    }

    @Override
    public Object call() throws Exception {
        return callable.call();
    }
}
