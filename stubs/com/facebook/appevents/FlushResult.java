// Stand-in for the Facebook SDK's FlushResult: compile-only.
package com.facebook.appevents;

public enum FlushResult {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}
