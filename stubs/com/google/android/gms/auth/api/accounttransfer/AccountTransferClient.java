// Stand-in for Play services AccountTransferClient: compile-only.
package com.google.android.gms.auth.api.accounttransfer;

public class AccountTransferClient {
    public static int zza;
}
