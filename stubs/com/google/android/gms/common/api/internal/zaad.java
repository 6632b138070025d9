// Stand-in for Play services the R8-renamed pending-task registry (zaad): compile-only.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class zaad {
    public final Set<TaskCompletionSource<?>> b = Collections.synchronizedSet(new HashSet<>());
}
