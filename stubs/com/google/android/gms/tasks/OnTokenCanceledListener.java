// Stand-in for Play services OnTokenCanceledListener: compile-only.
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
