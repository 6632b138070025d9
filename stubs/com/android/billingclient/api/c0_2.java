// Stand-in for Play billing's R8-renamed type c0_2: compile-only, no members used.
package com.android.billingclient.api;

public class c0_2 {
}
