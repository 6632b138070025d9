/*
 * Receives service replies and settles the task of the operation it was built for. The
 * constructor's parameter type sets the mode: 0 for a TaskOperation and 1 for a CallbackOperation.
 * In either mode a failure Status fails the task with an AccountTransferException holding that
 * Status. A plain completion resolves the task, with null, only in mode 1.
 */
package app.accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.AccountTransferClient;
import com.google.android.gms.auth.api.accounttransfer.AccountTransferException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzan;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskCallback extends zzan {
    public final int mode;
    public final Object target;

    public TaskCallback(TaskOperation taskOperation) {
        super();
        this.mode = 0;
        this.target = taskOperation;
    }

    @Override
    public void zze() {
        TaskCompletionSource source;
        switch (this.mode) {
            case 0:
                super.zze();
                break;
            case 1:
                source = ((CallbackOperation) this.target).taskSource;
                source.setResult(null);
                break;
        }
    }

    @Override
    public final void zzd(Status status) {
        int i;
        switch (this.mode) {
            case 0:
                // The value read here is not used.
                i = AccountTransferClient.zza;
                // taskSource is assigned only when doExecute runs, so this reply must arrive after
                // that call.
                TaskCompletionSource source = ((TaskOperation) this.target).taskSource;
                source.setException(new AccountTransferException(status));
                break;
            case 1:
                TaskCompletionSource callbackSource = ((CallbackOperation) this.target).taskSource;
                callbackSource.setException(new AccountTransferException(status));
                break;
        }
    }

    /**
     * Java picks this overload over the TaskOperation one whenever the argument's static type is
     * CallbackOperation, as in CallbackOperation's field initializer.
     */
    public TaskCallback(CallbackOperation callbackOperation) {
        super();
        this.mode = 1;
        this.target = callbackOperation;
    }
}
