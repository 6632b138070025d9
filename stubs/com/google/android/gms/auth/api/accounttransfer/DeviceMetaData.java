// Stand-in for Play services DeviceMetaData: compile-only, no members used.
package com.google.android.gms.auth.api.accounttransfer;

public class DeviceMetaData {
}
