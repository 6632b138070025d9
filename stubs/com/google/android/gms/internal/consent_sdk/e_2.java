// Stand-in for the UMP consent SDK's R8-renamed consent component (e_2) with its provider fields: compile-only.
package com.google.android.gms.internal.consent_sdk;

public class e_2 {
    public Object b;
    public zzdr c;
    public zzdr d;
    public zzdr e;
    public zzdr j;
    public zzdr k;
}
