// Stand-in for an R8-renamed SDK data-source interface (s6.m1_2; feeds a byte range to digests, size under zza_5): compile-only.
package s6;

import java.security.MessageDigest;

public interface m1_2 {
    void b(MessageDigest[] digests, long offset, int size);

    long zza_5();
}
