// Stand-in for Firebase Installations' R8-renamed InstallationTokenResult (b_2): compile-only, no members used.
package com.google.firebase.installations;

public class b_2 {
}
