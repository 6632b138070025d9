// Stand-in for Play services the R8-renamed account transfer options (zzr): compile-only, no members used.
package com.google.android.gms.auth.api.accounttransfer;

public class zzr {
}
