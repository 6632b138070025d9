// Stand-in for Firebase FirebaseRemoteConfigFetchThrottledException: compile-only.
package com.google.firebase.remoteconfig;

/**
 * Extends Exception directly, whereas Firebase's class extends FirebaseRemoteConfigException.
 */
public class FirebaseRemoteConfigFetchThrottledException extends Exception {
    private final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }

    public long getThrottleEndTimeMillis() {
        return throttleEndTimeMillis;
    }
}
