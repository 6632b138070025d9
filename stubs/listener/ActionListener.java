// Stand-in for Play services auth's token-service call (zzk), as the obfuscator renamed it: compile-only.
package listener;

import android.os.IBinder;
import android.os.RemoteException;
import com.google.android.gms.auth.GoogleAuthException;
import java.io.IOException;

public interface ActionListener {
    Object zza(IBinder binder) throws RemoteException, GoogleAuthException, IOException;
}
