/*
 * Base for task operations that carry one TaskCallback bound to themselves in its
 * CallbackOperation mode.
 */
package app.accounttransfer;

import com.google.android.gms.internal.auth.zzas;

public abstract class CallbackOperation extends TaskOperation {
    public final zzas callback = new TaskCallback(this);

    public CallbackOperation(int i) {
        super(i);
    }
}
