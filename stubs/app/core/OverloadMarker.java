// Stand-in for an R8 synthetic constructor marker class, as the obfuscator renamed it: compile-only, never instantiated.
package app.core;

public final class OverloadMarker {
    private OverloadMarker() {
    }
}
