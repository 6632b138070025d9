// Stand-in for Play billing's R8-renamed type o_2: compile-only, no members used.
package com.android.billingclient.api;

public class o_2 {
}
