// Stand-in for an SDK crypto engine factory interface (creates an engine by algorithm name), as the obfuscator renamed it: compile-only.
package app.common;

import java.security.GeneralSecurityException;

public interface Callback {
    Object zza(String algorithm) throws GeneralSecurityException;
}
