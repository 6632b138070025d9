// Stand-in for Play services AppMeasurementDynamiteService, with its R8 field c (the measurement core): compile-only.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public zzfy c;
}
