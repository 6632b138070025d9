// Stand-in for Play services' ListenerHolder.Notifier, as the obfuscator renamed it: compile-only; its implementers name notifyListener handleContents and onDriveFileError.
package drive;

public interface Releasable {
    default void handleContents(Object listener) {
    }

    default void onDriveFileError(Object listener) {
    }
}
