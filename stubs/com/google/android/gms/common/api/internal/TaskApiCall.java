// Stand-in for Play services TaskApiCall (an API call completing a task): compile-only.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<A extends Api.AnyClient, ResultT> {
    /**
     * This stub drops all three arguments; the real call keeps the features, the auto-resolve flag
     * and the method key.
     */
    protected TaskApiCall(Object[] features, boolean autoResolveMissingFeatures, int methodKey) {
    }

    protected abstract void doExecute(A client, TaskCompletionSource<ResultT> source) throws RemoteException;
}
