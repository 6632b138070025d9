// Stand-in for an R8-renamed SDK event-logger interface (l4.i_2; logs an error event with origin, name and bundle): compile-only.
package l4;

import android.os.Bundle;

public interface i_2 {
    void a(String appId, String name, Bundle params);
}
