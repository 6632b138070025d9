// Stand-in for Play billing's R8-renamed billing broadcast receiver (e0_2; its owner is the merged Dispatcher): c registered flag, d its manager, f the receiver the manager holds: compile-only.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class e0_2 extends BroadcastReceiver {
    public boolean c;
    public e0_2 d;
    public Object f;

    public e0_2(Object manager) {
        this.d = this;
        this.f = this;
    }

    public e0_2(Object manager, o_2 purchasesListener, c0_2 billingListener) {
        this(manager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
