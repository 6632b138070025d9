/*
 * Like ProxyCall, but for requests whose answer carries data. Each invoke builds a fresh
 * ResponseCallbacks, and the constructor it picks decides whether the task resolves with a byte
 * array or with DeviceMetaData.
 */
package app.accounttransfer;

import com.google.android.gms.internal.auth.zzaq;
import com.google.android.gms.internal.auth.zzau;
import com.google.android.gms.internal.auth.zzax;

public final class ProxyOperation extends TaskOperation {
    public final int mode;
    public final Object target;

    public ProxyOperation(zzax request) {
        super(1607);
        this.mode = 0;
        this.target = request;
    }

    @Override
    public final void invoke(zzau service) {

        switch (this.mode) {
            case 0:
                service.zzg(new ResponseCallbacks(this, this), (zzax) this.target);
                return;
            // Mode 1 comes from the zzaq constructor; the extra null argument selects the
            // DeviceMetaData constructor of ResponseCallbacks.
            default:
                service.zzd(new ResponseCallbacks(this, this, null), (zzaq) this.target);
        }
    }

    public ProxyOperation(zzaq request) {
        super(1608);
        this.mode = 1;
        this.target = request;
    }
}
