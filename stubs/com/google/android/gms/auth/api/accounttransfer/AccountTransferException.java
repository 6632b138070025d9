// Stand-in for Play services AccountTransferException: compile-only.
package com.google.android.gms.auth.api.accounttransfer;

import com.google.android.gms.common.api.Status;

/**
 * Unlike Play services, it extends Exception rather than ApiException.
 */
public class AccountTransferException extends Exception {
    public AccountTransferException(Status status) {
        super(String.valueOf(status));
    }
}
