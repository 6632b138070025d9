// Stand-in for an androidx.work status listener, as the obfuscator renamed it: compile-only, no members used.
package app.status;

public interface StatusListener {
}
