// Stand-in for Firebase's events EventHandler, as the obfuscator renamed it: compile-only.
package event;

public interface EventListener {
    void onEvent(Event<?> event);
}
