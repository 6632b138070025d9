// Stand-in for Play services OnSuccessListener: compile-only.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
