// Stand-in for Play services Drive's OnChangeListener: compile-only.
package com.google.android.gms.drive.events;

public interface OnChangeListener {
    void onChange(Object event);
}
