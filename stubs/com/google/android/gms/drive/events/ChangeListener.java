// Stand-in for Play services Drive's ChangeListener: compile-only.
package com.google.android.gms.drive.events;

public interface ChangeListener {
    void onChange(Object event);
}
