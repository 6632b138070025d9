// Stand-in for Firebase components' ComponentContainer, as the obfuscator renamed it: compile-only, no members used.
package components;

public interface ComponentContainer {
}
