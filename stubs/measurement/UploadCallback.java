// Stand-in for Play services measurement's network upload callback, as the obfuscator renamed it: compile-only.
package measurement;

import java.util.List;
import java.util.Map;

public interface UploadCallback {
    void onUploadResponse(String appId, int status, Throwable error, byte[] body, Map<String, List<String>> headers);
}
