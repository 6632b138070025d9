/*
 * Wraps one of three request types as a task call. The constructor picks both the integer code
 * handed to the base class and the mode that invoke later uses to choose the service method. Every
 * variant reports through the shared callback field inherited from CallbackOperation.
 */
package app.accounttransfer;

import com.google.android.gms.internal.auth.zzau;
import com.google.android.gms.internal.auth.zzav;
import com.google.android.gms.internal.auth.zzaz;
import com.google.android.gms.internal.auth.zzbb;

public final class ProxyCall extends CallbackOperation {
    public final Object target;
    public final int mode;

    public ProxyCall(zzaz request) {
        super(1606);
        this.mode = 0;
        this.target = request;
    }

    @Override
    public final void invoke(zzau service) {
        switch (this.mode) {
            case 0:
                service.zzh(this.callback, (zzaz) this.target);
                return;
            case 1:
                service.zze(this.callback, (zzbb) this.target);
                return;
            // Reached only for mode 2, which is set by the zzav constructor.
            default:
                service.zzf(this.callback, (zzav) this.target);
                return;
        }
    }

    public ProxyCall(zzav request) {
        super(1610);
        this.mode = 2;
        this.target = request;
    }

    public ProxyCall(zzbb request) {
        super(1609);
        this.mode = 1;
        this.target = request;
    }
}
