/*
 * Completes a ProxyOperation's task with the returned payload. With mode2 0 it accepts a byte
 * array, with mode2 1 it accepts DeviceMetaData, and a delivery of the other kind falls back to
 * TaskCallback's handling. The parent mode is always 0, because the TaskOperation constructor is
 * used.
 */
package app.accounttransfer;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;

import app.core.OverloadMarker;

public final class ResponseCallbacks extends TaskCallback {
    public final Object target2;
    public final int mode2;

    public ResponseCallbacks(ProxyOperation proxyOperation, TaskOperation taskOperation) {
        super(taskOperation);
        this.mode2 = 0;
        this.target2 = proxyOperation;
    }

    @Override
    public void zzb(byte[] bytes) {
        switch (this.mode2) {
            case 0:
                ((ProxyOperation) this.target2).taskSource.setResult(bytes);
                return;
            // A byte array arriving on a mode2 1 callback does not become the result;
            // TaskCallback's own handling decides.
            default:
                super.zzb(bytes);
                return;
        }
    }

    @Override
    public void zzc(DeviceMetaData deviceMetaData) {
        switch (this.mode2) {
            case 1:
                ((ProxyOperation) this.target2).taskSource.setResult(deviceMetaData);
                return;
            default:
                super.zzc(deviceMetaData);
                return;
        }
    }

    /**
     * The marker only distinguishes this overload from the other one; ProxyOperation passes null.
     */
    public ResponseCallbacks(ProxyOperation proxyOperation, TaskOperation taskOperation, OverloadMarker marker) {
        super(taskOperation);
        this.mode2 = 1;
        this.target2 = proxyOperation;
    }
}
