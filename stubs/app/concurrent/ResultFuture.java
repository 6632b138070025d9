// Stand-in for androidx.work's SettableFuture, as the obfuscator renamed it: compile-only; setFuture under its R8 name l.
package app.concurrent;

public class ResultFuture {
    private ResultFuture source;

    /** Takes its result from another future; false if one was already set. */
    public boolean l(ResultFuture future) {
        if (source != null) {
            return false;
        }
        // Only the reference is kept in this stub; the real setFuture also copies the other
        // future's result into this one when that future completes.
        source = future;
        return true;
    }
}
