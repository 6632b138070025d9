// Stand-in for a Play services Drive open-file request (its resource client and listener token), as the obfuscator renamed it: compile-only.
package drive;

import com.google.android.gms.internal.drive.zzch;

public class DriveRequest {
    public zzch client;
    public zzch resourceClient;
    public Object listenerToken;
}
