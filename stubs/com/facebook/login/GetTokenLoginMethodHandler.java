// Stand-in for the Facebook SDK's GetTokenLoginMethodHandler: compile-only, no members used.
package com.facebook.login;

public class GetTokenLoginMethodHandler {
}
