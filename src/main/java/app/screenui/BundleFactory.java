/*
 * Builds a new Bundle holding one string under the given key, for callers that need a one-entry
 * bundle.
 */
package app.screenui;

import android.os.Bundle;

public final class BundleFactory {
  public static Bundle createBundle(String key, String value) {
    Bundle requestedDataBundle = new Bundle();
    requestedDataBundle.putString(key, value);
    return requestedDataBundle;
  }
}
