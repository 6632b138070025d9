// Stand-in for Firebase FirebaseInstallationsApi (the type of ConfigFetchHandler.a), getToken under its R8 name a: compile-only.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsApi {
    Task<String> getId();

    Task<b_2> a(boolean forceRefresh);
}
