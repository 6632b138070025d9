/*
 * Runs a watchdog thread, started by the constructor, that waits up to timeoutMs on a one-count
 * latch; if the wait times out or is interrupted, it calls zza on the client and sets finished.
 */
package adid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.util.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@VisibleForTesting
public final class AdIdWaiter extends Thread {
    /**
     * Held weakly so this thread never keeps the client alive; if the client has been collected,
     * the timeout does nothing.
     */
    public final WeakReference<AdvertisingIdClient> client;
    public final long timeoutMs;
    public final CountDownLatch latch;

    public boolean finished;

    public AdIdWaiter(AdvertisingIdClient adIdClient, long timeoutMs) {
        this.client = new WeakReference<>(adIdClient);
        this.timeoutMs = timeoutMs;
        this.latch = new CountDownLatch(1);
        this.finished = false;
        this.start();
    }

    @Override
    public final void run() {
        try {
            // await returns false only on timeout, so a latch that reaches zero first leaves the
            // client untouched.
            if (!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                AdvertisingIdClient adIdClient = this.client.get();
                if (adIdClient != null) {
                    adIdClient.zza();
                    this.finished = true;
                }
            }
        } catch (InterruptedException e) {
            // An interrupted wait is handled the same way as a timeout.
            AdvertisingIdClient adIdClient = this.client.get();
            if (adIdClient != null) {
                adIdClient.zza();
                this.finished = true;
            }
        }

    }
}
