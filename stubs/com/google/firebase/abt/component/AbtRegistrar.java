// Stand-in for Firebase ABT's AbtRegistrar (its R8-renamed component factory a): compile-only.
package com.google.firebase.abt.component;

import components.ComponentContainer;

public class AbtRegistrar {
    /** Creates the A/B testing component; there is none here. */
    public static Object a(ComponentContainer container) {
        return null;
    }
}
