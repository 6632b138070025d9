// Stand-in for Firebase components' ComponentFactory, as the obfuscator renamed it: compile-only.
package components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
