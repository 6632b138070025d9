// Stand-in for the Facebook SDK's LoginClient and its Request: compile-only, no members used.
package com.facebook.login;

public class LoginClient {
    public static class Request {
    }
}
