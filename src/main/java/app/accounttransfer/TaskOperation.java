/*
 * Bridges TaskApiCall to the account transfer service. When the API runs the call, it records the
 * TaskCompletionSource and hands the client's service to the subclass's invoke. The callbacks that
 * invoke registers later settle that same source.
 */
package app.accounttransfer;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.internal.auth.zzap;
import com.google.android.gms.internal.auth.zzau;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskOperation extends TaskApiCall {
    public TaskCompletionSource taskSource;

    public TaskOperation(int i) {
        super(null, false, i);
    }

    @Override
    public final void doExecute(Api.AnyClient anyClient, TaskCompletionSource taskSource) {
        BaseGmsClient client = (zzap) anyClient;
        // This must come before invoke, because the callbacks read taskSource to complete the
        // task.
        this.taskSource = taskSource;
        invoke((zzau) client.getService());
    }

    public abstract void invoke(zzau service);
}
