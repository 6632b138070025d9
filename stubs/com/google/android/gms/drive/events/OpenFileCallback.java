// Stand-in for Play services Drive's OpenFileCallback: compile-only.
package com.google.android.gms.drive.events;

public abstract class OpenFileCallback {
    public abstract void onContents(Object contents);

    public abstract void onError(Exception e);
}
