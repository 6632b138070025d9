// Stand-in for Play services measurement's upload queue store (its SQLite database), as the obfuscator renamed it: compile-only.
package measurement;

import android.database.sqlite.SQLiteDatabase;
import com.google.android.gms.measurement.internal.zzfy;
import java.util.List;

public class QueueStore {
    /** The measurement core that owns the store. */
    public zzfy host;

    public SQLiteDatabase getDatabase() {
        // Always null; the real store returns its SQLite database.
        return null;
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }

    /** Keeps the queued rows with these ids for the next upload. */
    public void markForRetry(List rowIds) {
    }
}
