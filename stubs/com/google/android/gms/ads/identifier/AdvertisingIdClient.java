// Stand-in for Google Mobile Ads SDK type AdvertisingIdClient: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
    public void zza() {
    }
}
