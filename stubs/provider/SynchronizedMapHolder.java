// Stand-in for Firebase components' Provider<T>, as the obfuscator renamed it (also named store.SynchronizedMapHolder): compile-only, no members used.
package provider;

public interface SynchronizedMapHolder<T> {
}
