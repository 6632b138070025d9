// Stand-in for Firebase's events Event<T>, as the obfuscator renamed it: compile-only, no members used.
package event;

public class Event<T> {
}
