// Stand-in for an SDK byte-array slicing interface, as the obfuscator renamed it: compile-only.
package app.bytes;

public interface ByteSlicer {
    byte[] slice(byte[] bytes, int offset, int length);
}
