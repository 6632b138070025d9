// Stand-in for the Facebook SDK's R8-renamed internal a0_2 and its callback interface b_2: compile-only.
package com.facebook.internal;

public final class a0_2 {
    public interface b_2 {
    }
}
