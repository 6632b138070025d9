// Stand-in for Play services Status (a call's result status): compile-only, no members used.
package com.google.android.gms.common.api;

public class Status {
}
