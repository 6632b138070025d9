/*
 * Wraps one object of many possible kinds behind a single class that implements many callback and
 * service interfaces. Each constructor records a numeric type and a target, and each interface
 * method casts target to the kind its role expects, switching on type where several roles share
 * one method name. Calling a method that does not match the constructor used fails with
 * ClassCastException. Type 0 (from getInstance) serves getPreferentialCountdown, type 2 binds
 * RemoteConfigStore and starts a load, type 6 hashes byte ranges, and type 25 holds a latch that
 * the task callbacks release and zza_4 waits on.
 */
package app;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import cn.lorrolix.restful.service.RemoteConfigService;

import com.badlogic.gdx.Preferences;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.util.zzaz;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.rg;
import com.google.android.gms.internal.ads.v2_2;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbki;
import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbuc;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzcan;
import com.google.android.gms.internal.ads.zzcno;
import com.google.android.gms.internal.ads.zzcrf;
import com.google.android.gms.internal.ads.zzddq;
import com.google.android.gms.internal.ads.zzdmo;
import com.google.android.gms.internal.ads.zzdvd;
import com.google.android.gms.internal.ads.zzejq;
import com.google.android.gms.internal.ads.zzeju;
import com.google.android.gms.internal.ads.zzeyw;
import com.google.android.gms.internal.ads.zzezr;
import com.google.android.gms.internal.ads.zzfio;
import com.google.android.gms.internal.ads.zzfko;
import com.google.android.gms.internal.ads.zzfms;
import com.google.android.gms.internal.ads.zzfmt;
import com.google.android.gms.internal.ads.zzfnd;
import com.google.android.gms.internal.ads.zzfne;
import com.google.android.gms.internal.ads.zzfnf;
import com.google.android.gms.internal.ads.zzfng;
import com.google.android.gms.internal.ads.zzfni;
import com.google.android.gms.internal.ads.zzfvn;
import com.google.android.gms.internal.ads.zzfya;
import com.google.android.gms.internal.ads.zzgfp;
import com.google.android.gms.internal.ads.zzgma;
import com.google.android.gms.internal.ads.zzgmi;
import com.google.android.gms.internal.consent_sdk.zzdr;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzg;
import com.google.android.gms.measurement.internal.zzid;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.zzac;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;

import s6.m1_2;

import v4.Logger;
import util.PrefsUtil;

public class DelegatingWrapper implements l4.i_2, zzfng, zzfvn, zabz, v2_2, zzfko, zzcan, InitializationCompleteCallback, zzf, zzeju, zzfmt, zzgfp, bn, zzdr, Continuation, m1_2, OnSuccessListener, v6.a_2, d8.d_2 {
    /**
     * Lazily created by getInstance with type 0, so it wraps UserStore settings.
     */
    public static DelegatingWrapper sharedInstance;
    /**
     * Set once by the constructor; onSuccess, zzb(Object), zza(Throwable) and zza_4 branch on it
     * to choose how to treat target.
     */
    public final int type;
    /**
     * Its runtime class depends on type, and no method checks it before casting.
     */
    public Object target;

    public DelegatingWrapper(zzaa signalGenerator) {
        this.type = 4;
        this.target = signalGenerator;
    }

    public DelegatingWrapper(com.google.android.gms.common.api.internal.a_2 client) {
        this.type = 5;
        this.target = client;
    }

    public DelegatingWrapper(zzbuc callback) {
        this.type = 13;
        this.target = callback;
    }

    public DelegatingWrapper(zzejq loader) {
        this.type = 15;
        this.target = loader;
    }

    public DelegatingWrapper(zzeyw adLoader) {
        this.type = 16;
        this.target = adLoader;
    }

    public DelegatingWrapper(zzfio fileVerifier) {
        this.type = 7;
        this.target = fileVerifier;
    }

    public DelegatingWrapper(zzw overlay) {
        this.type = 3;
        this.target = overlay;
    }

    public DelegatingWrapper(zzbki initializationCallback) {
        this.type = 9;
        this.target = initializationCallback;
    }

    /**
     * Codes 1, 2 and 26 build their own target; every other code, including the 0 used by
     * getInstance, takes UserStore settings.
     */
    public DelegatingWrapper(int type) {
        this.type = type;
        if (type != 1) {
            if (type != 2) {
                if (type != 26) {
                    this.target = UserStore.getInstance().settings;
                    return;
                }
                this.target = new h8.j_2();
                return;
            }
            // Order matters here: loadRemoteConfigs2 casts target to RemoteConfigStore, which only
            // initRemoteConfigHolder has stored.
            initRemoteConfigHolder();
            loadRemoteConfigs2();
            return;
        }
        // Type 1 builds a main-thread Handler whose messages are asynchronous. API 28 and up offer
        // createAsync; older releases reach the same result through the Handler(Looper, Callback,
        // boolean) constructor, with async set to true.
        Looper mainLooper = Looper.getMainLooper();
        if (Build.VERSION.SDK_INT >= 28) {
            this.target = Handler.createAsync(mainLooper);
            return;
        }
        try {
            Constructor<Handler> declaredConstructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
            this.target = declaredConstructor.newInstance(mainLooper, null, Boolean.TRUE);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
            this.target = new Handler(mainLooper);
        } catch (InvocationTargetException e2) {
            Throwable cause = e2.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            } else if (cause instanceof Error) {
                throw ((Error) cause);
            } else {
                throw new RuntimeException(cause);
            }
        }
    }

    public DelegatingWrapper(zzbme initializer) {
        this.type = 8;
        this.target = initializer;
    }

    public DelegatingWrapper(zzcno adUrlLoader) {
        this.type = 11;
        this.target = adUrlLoader;
    }

    public DelegatingWrapper(zzddq listener) {
        this.type = 14;
        this.target = listener;
    }

    public DelegatingWrapper(zzdvd signals) {
        this.type = 12;
        this.target = signals;
    }

    public DelegatingWrapper(zzfya future) {
        this.type = 18;
        this.target = future;
    }

    public DelegatingWrapper(zzgmi cipherFactory) {
        this.type = 19;
        this.target = cipherFactory;
    }

    public DelegatingWrapper(zzid zzid) {
        this.type = 23;
        this.target = zzid;
    }

    public DelegatingWrapper(OnTokenCanceledListener onTokenCanceledListener) {
        this.type = 24;
        this.target = onTokenCanceledListener;
    }

    public DelegatingWrapper(rg overlayClient) {
        this.type = 17;
        this.target = overlayClient;
    }

    public DelegatingWrapper(ByteBuffer byteBuffer) {
        this.type = 6;
        // Slicing makes index 0 the source's current position. For example, a buffer at position
        // 100 with limit 500 gives a target of capacity 400. Later position and limit changes in b
        // then never move the caller's buffer.
        this.target = byteBuffer.slice();
    }

    public DelegatingWrapper(com.google.android.gms.internal.consent_sdk.e_2 consentSource) {
        this.type = 20;
        this.target = consentSource;
    }

    public DelegatingWrapper(zzac zzac) {
        this.type = 25;
        // The zzac argument is not kept; the latch starts at count 1, so one call of onCanceled,
        // onFailure or onSuccess releases every waiter in zza_4.
        this.target = new CountDownLatch(1);
    }

    public DelegatingWrapper(zzg zzg) {
        this.type = 21;
        this.target = zzg;
    }

    public DelegatingWrapper(String str) {
        this.type = 10;
        this.target = str;
    }

    /**
     * Both the synchronized method and the inner block lock the class object, so only one thread
     * can create sharedInstance.
     */
    public static synchronized DelegatingWrapper getInstance() {
        DelegatingWrapper delegatingWrapper;
        synchronized (DelegatingWrapper.class) {
            if (sharedInstance == null) {
                sharedInstance = new DelegatingWrapper(0);
            }
            delegatingWrapper = sharedInstance;
        }
        return delegatingWrapper;
    }

    @Override
    public void a(String str, String str2, Bundle bundle) {
        // The bundle always goes out under origin "auto" and name "_err"; a non-empty str picks
        // zzF, which also receives str, while a null or empty str picks zzD.
        if (!TextUtils.isEmpty(str)) {
            ((zzid) this.target).zzF("auto", "_err", bundle, str);
        } else {
            ((zzid) this.target).zzD("auto", "_err", bundle);
        }
    }

    @Override
    public void b(MessageDigest[] messageDigestArr, long j, int i) {
        ByteBuffer byteBuffer;
        // The lock covers only the shared position and limit; the slice taken inside belongs to
        // this call, so hashing can run outside it.
        synchronized (this.target) {
            // The limit first: a range past the previous call's limit can't take its position
            // before the limit has moved.
            ((ByteBuffer) this.target).limit(((int) j) + i);
            ((ByteBuffer) this.target).position((int) j);
            byteBuffer = ((ByteBuffer) this.target).slice();
        }
        for (MessageDigest messageDigest : messageDigestArr) {
            // update consumes the slice up to its limit, so each digest after the first would see
            // no bytes without this reset.
            byteBuffer.position(0);
            messageDigest.update(byteBuffer);
        }
    }

    @Override
    public com.google.zxing.common.BitMatrix c(String str, BarcodeFormat barcodeFormat, int i, int i2, Map<EncodeHintType, ?> map) {
        // Only UPC-A is accepted, and the work goes to the h8.j_2 target built for type 26; any
        // other format throws IllegalArgumentException naming that format.
        if (barcodeFormat == BarcodeFormat.UPC_A) {
            // UPC-A is encoded as EAN-13 with a leading zero
            return ((h8.j_2) this.target).c("0".concat(String.valueOf(str)), BarcodeFormat.EAN_13, i, i2, map);
        }
        throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(barcodeFormat)));
    }

    public void loadRemoteConfigs2() {
        // Expects the type-2 target; getClass on the next line throws NullPointerException if no
        // store is bound.
        RemoteConfigStore remoteConfigStore = (RemoteConfigStore) this.target;
        remoteConfigStore.getClass();
        Logger.log("loadRemoteConfigs() - start");
        // A missing LAST_TIME reads as 0, so the first call always finds the interval elapsed.
        long f = PrefsUtil.getLong(remoteConfigStore.prefs, "LAST_TIME", 0L);
        // cacheInterval is in seconds; with the 3600 set by initRemoteConfigHolder a load starts
        // only once 3,600,000 ms have passed since LAST_TIME.
        if (System.currentTimeMillis() - f >= ((long) (remoteConfigStore.cacheInterval * 1000))) {
            Logger.log("innerLoadRemoteConfigs()");
            new RemoteConfigService().loadAllRemoteConfigs(new RemoteConfigCallback(remoteConfigStore));
        }
    }

    public String getPreferentialCountdown() {
        // Keeps a deadline under preferentialTime in the Preferences target and returns the time
        // left before it, formatted by PrefsUtil.formatTime.
        long f = PrefsUtil.getLong((Preferences) this.target, "preferentialTime", 0L);
        // A missing value (0) or a deadline already reached starts a new 24-hour window:
        // 86,400,000 ms from now, written with the true flag.
        if (f == 0 || f - System.currentTimeMillis() <= 0) {
            f = System.currentTimeMillis() + 86400000;
            PrefsUtil.putLong((Preferences) this.target, "preferentialTime", f, true);
        }
        // The clock is read again here, so a freshly set window shows slightly under 86,400,000
        // ms.
        return PrefsUtil.formatTime(f - System.currentTimeMillis());
    }

    public void initRemoteConfigHolder() {
        // The shared store is created on first use, with no locking; every call sets cacheInterval
        // back to 3600.
        if (RemoteConfigStore.instance == null) {
            RemoteConfigStore.instance = new RemoteConfigStore();
        }
        RemoteConfigStore remoteConfigStore = RemoteConfigStore.instance;
        this.target = remoteConfigStore;
        remoteConfigStore.cacheInterval = 3600;
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override // com.google.android.gms.ads.mediation.InitializationCompleteCallback
    public void onInitializationFailed(String str) {
        // Forwards the failure message to the zzbki callback; a RemoteException from it goes to
        // zzbzt.zzh and is not thrown further.
        zzbki initializationCallback = (zzbki) this.target;
        try {
            initializationCallback.zze(str);
        } catch (RemoteException e) {
            zzbzt.zzh("", e);
        }
    }

    @Override // com.google.android.gms.ads.mediation.InitializationCompleteCallback
    public void onInitializationSucceeded() {
        zzbki initializationCallback = (zzbki) this.target;
        try {
            initializationCallback.zzf();
        } catch (RemoteException e) {
            zzbzt.zzh("", e);
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // Type 24 turns success into onCanceled on the wrapped listener. Every other type expects
        // the type-25 latch.
        switch (this.type) {
            case 24:
                ((OnTokenCanceledListener) this.target).onCanceled();
                return;
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) throws Exception {
        // On success it returns the stored zzg and not the task's result; on failure it throws the
        // task's exception.
        zzg result = (zzg) this.target;
        AtomicInteger counter = zzch.j;
        if (task.isSuccessful()) {
            return result;
        }
        throw task.getException();
    }

    @Override // com.google.android.gms.common.api.internal.zabz
    public void zaa(ConnectionResult connectionResult) {
        ((com.google.android.gms.common.api.internal.a_2) this.target).p.lock();
        try {
            ((com.google.android.gms.common.api.internal.a_2) this.target).m = connectionResult;
            com.google.android.gms.common.api.internal.a_2.f((com.google.android.gms.common.api.internal.a_2) this.target);
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) this.target).p.unlock();
        }
    }

    @Override // com.google.android.gms.common.api.internal.zabz
    public void zab(Bundle bundle) {
        ((com.google.android.gms.common.api.internal.a_2) this.target).p.lock();
        try {
            com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2) this.target;
            // When no bundle is stored yet, the incoming one is taken as is, even if null;
            // otherwise a non-null bundle is merged into the stored one. m then becomes
            // RESULT_SUCCESS.
            Bundle bundle2 = client.l;
            if (bundle2 == null) {
                client.l = bundle;
            } else if (bundle != null) {
                bundle2.putAll(bundle);
            }
            ((com.google.android.gms.common.api.internal.a_2) this.target).m = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.a_2.f((com.google.android.gms.common.api.internal.a_2) this.target);
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) this.target).p.unlock();
        }
    }

    @Override // com.google.android.gms.common.api.internal.zabz
    public void zac(int i, boolean z) {
        ((com.google.android.gms.common.api.internal.a_2) this.target).p.lock();
        try {
            com.google.android.gms.common.api.internal.a_2 client = (com.google.android.gms.common.api.internal.a_2) this.target;
            ConnectionResult result = client.n;
            // A trace: if n holds a successful result and o is false, the first call sets o and
            // reports to h.onConnectionSuspended. A second call finds o set, clears it, passes the
            // suspension to e.zac and resets n and m.
            if (client.o || result == null || !result.isSuccess()) {
                ((com.google.android.gms.common.api.internal.a_2) this.target).o = false;
                com.google.android.gms.common.api.internal.a_2 suspendedClient = (com.google.android.gms.common.api.internal.a_2) this.target;
                suspendedClient.e.zac(i, z);
                suspendedClient.n = null;
                suspendedClient.m = null;
                return;
            }
            ((com.google.android.gms.common.api.internal.a_2) this.target).o = true;
            ((com.google.android.gms.common.api.internal.a_2) this.target).h.onConnectionSuspended(i);
        } finally {
            ((com.google.android.gms.common.api.internal.a_2) this.target).p.unlock();
        }
    }

    @Override
    public long zza_5() {
        // Equals the bytes that remained in the source buffer when the wrapper was built.
        return ((ByteBuffer) this.target).capacity();
    }

    @Override
    public Object zzb_3() {
        // Builds a new t4.e_2 from field b of the consent source on each call.
        return new t4.e_2(((com.google.android.gms.internal.consent_sdk.e_2) this.target).b);
    }

    @Override
    public void zzc() {
        ((zzddq) this.target).zzc().zza();
        ((zzddq) this.target).zzf().zza();
    }

    @Override
    public Object zza(String str) throws GeneralSecurityException {
        Exception exc = null;
        for (Provider provider : zzgma.zzb("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")) {
            try {
                return ((zzgmi) this.target).zza(str, provider);
            } catch (Exception e2) {
                if (exc == null) {
                    exc = e2;
                }
            }
        }
        throw new GeneralSecurityException("No good Provider found.", exc);
    }

    @Override
    public void zza_4() {
        try {
            // Type 16 clears l while holding the loader's lock. The default case blocks until the
            // type-25 latch is released.
            switch (this.type) {
                case 8:
                    ((zzbme) this.target).d.zzd();
                    return;
                case 15:
                    synchronized ((zzejq) this.target) {
                    }
                    return;
                case 16:
                    synchronized ((zzeyw) this.target) {
                        ((zzeyw) this.target).l = null;
                    }
                    return;
                default:
                    ((CountDownLatch) this.target).await();
                    return;
            }
        } catch (Throwable throwable) {
            // The exception passes through unchanged, including the InterruptedException that
            // await can throw, even though this method declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void zzb() {
        ((zzddq) this.target).zzb().onAdClicked();
    }

    @Override
    public void zzd(zzfnd showRequest, zzfng callback) {
        rg overlayClient = (rg) this.target;
        // With no a, the request is dropped after logging, and callback is never called.
        if (overlayClient.a == null) {
            rg.c.zza("error: %s", "Play Store not found.");
            return;
        }
        String zzg = showRequest.zzg();
        // A missing app id is answered at once with an event built with code 8160, one of the
        // codes that zza(zzfnf) reports as onLMDOverlayFailedToOpen.
        if (zzg == null) {
            rg.c.zza("Failed to convert OverlayDisplayShowRequest when to create a new session: appId cannot be null.");
            zzfne builder = zzfnf.zzc();
            builder.zzb(8160);
            callback.zza(builder.zzc());
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        // The same TaskCompletionSource goes into og twice and is also passed to zzs.
        overlayClient.a.zzs(new og(overlayClient, taskCompletionSource, showRequest, callback, taskCompletionSource), taskCompletionSource);
    }

    @Override
    public void zzb(Object obj) {
        // Handles a success result according to type. 11 passes the result string to zzc with 2
        // when zzx accepts c, else 1. 12 copies two values only when the zzfU flag is on. 13 hands
        // the file descriptor to the callback. 15 and the default (16) update the loader under its
        // lock.
        switch (this.type) {
            case 4:
                zzbzt.zze("Initialized webview successfully for SDKCore.");
                return;
            case 10:
                return;
            case 11:
                String str = (String) obj;
                zzcno adUrlLoader = (zzcno) this.target;
                adUrlLoader.k.zzc(adUrlLoader.j.zzd(adUrlLoader.h, adUrlLoader.i, false, "", str, adUrlLoader.i.zzc), zzt.zzo().zzx(((zzcno) this.target).c) ? 2 : 1);
                return;
            case 12:
                zzezr response = (zzezr) obj;
                if ((Boolean) zzba.zzc().zzb(zzbbk.zzfU)) {
                    ((zzdvd) this.target).e.zzi(response.zzb.zzb.zze);
                    ((zzdvd) this.target).e.zzj(response.zzb.zzb.zzf);
                    return;
                }
                return;
            case 13:
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) obj;
                try {
                    ((zzbuc) this.target).zzf(parcelFileDescriptor);
                    return;
                } catch (RemoteException e) {
                    // A RemoteException from the callback is logged and swallowed.
                    com.google.android.gms.ads.internal.util.zze.zzb("Service can't call client", e);
                    return;
                }
            case 15:
                synchronized (this.target) {
                    ((zzejq) this.target).c = ((zzcrf) obj).zzl();
                    ((zzcrf) obj).zzj();
                }
                return;
            default:
                synchronized (this.target) {
                    ((zzeyw) this.target).l = (zzdmo) obj;
                    // With the zzdh flag on, g is copied into the result before zzj is called on
                    // it through l.
                    if ((Boolean) zzba.zzc().zzb(zzbbk.zzdh)) {
                        ((zzdmo) obj).zzd().zza = ((zzeyw) this.target).g;
                    }
                    ((zzeyw) this.target).l.zzj();
                }
                return;
        }
    }

    @Override
    public void zzc(zzfni request, zzfng callback) {
        ((rg) this.target).a(request, callback, 1);
    }

    @Override
    public void zzb(zzfms request, zzfng callback) {
        // Same path as zzd, but without the app id check.
        rg overlayClient = (rg) this.target;
        if (overlayClient.a == null) {
            rg.c.zza("error: %s", "Play Store not found.");
            return;
        }
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        overlayClient.a.zzs(new og(overlayClient, taskCompletionSource, request, callback, taskCompletionSource), taskCompletionSource);
    }

    @Override
    public void zza(zzfni request, zzfng callback) {
        ((rg) this.target).a(request, callback, 2);
    }

    @Override
    public void zza(zzfnf event) {
        zzw overlay = (zzw) this.target;
        overlay.getClass();
        // A non-empty event value is stored in overlay.a only while the zzjN flag is off.
        if (!TextUtils.isEmpty(event.zzb()) && !((Boolean) zzba.zzc().zzb(zzbbk.zzjN)).booleanValue()) {
            overlay.a = event.zzb();
        }
        switch (event.zza()) {
            case 8152:
                overlay.a("onLMDOverlayOpened");
                return;
            case 8153:
                overlay.a("onLMDOverlayClicked");
                return;
            case 8155:
                overlay.a("onLMDOverlayClose");
                return;
            case 8157:
                // Code 8157 resets a, b and e on the overlay and sends no event.
                overlay.a = null;
                overlay.b = null;
                overlay.e = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                // Codes 8160 to 8162 become one failure event whose error entry holds the code as
                // text, for example "8161"; codes not listed are ignored.
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(event.zza()));
                overlay.b("onLMDOverlayFailedToOpen", hashMap);
                return;
            default:
                return;
        }
    }

    @Override
    public void zza(Throwable th) {
        // Handles a failure according to type. 4 reports it, records the message as sgf_reason and
        // logs it. 10 reports it with the target string as context. 11 ignores it. The default
        // (13) passes zzaz.zzb(th) to the callback.
        switch (this.type) {
            case 4:
                zzt.zzo().zzu(th, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
                zzaa signalGenerator = (zzaa) this.target;
                com.google.android.gms.ads.nonagon.signalgeneration.zzf.zzc(signalGenerator.p, signalGenerator.h, "sgf", new Pair<>("sgf_reason", th.getMessage()));
                zzbzt.zzh("Failed to initialize webview for loading SDKCore. ", th);
                return;
            case 10:
                zzt.zzo().zzu(th, (String) this.target);
                return;
            case 11:
                return;
            case 12:
                if ((Boolean) zzba.zzc().zzb(zzbbk.zzfU)) {
                    // With the flag on, a message that matches zzdvd.h has group 1 parsed as an
                    // int and passed to zzi; a message that doesn't match is ignored.
                    Matcher matcher = zzdvd.h.matcher(th.getMessage());
                    if (matcher.matches()) {
                        ((zzdvd) this.target).e.zzi(Integer.parseInt(matcher.group(1)));
                        return;
                    }
                    return;
                }
                return;
            default:
                try {
                    ((zzbuc) this.target).zze(zzaz.zzb(th));
                    return;
                } catch (RemoteException e) {
                    com.google.android.gms.ads.internal.util.zze.zzb("Service can't call client", e);
                    return;
                }
        }
    }

    @Override
    public boolean zza(File file) {
        try {
            // A GeneralSecurityException from the verifier counts as a failed check and returns
            // false; other exceptions propagate.
            return ((zzfio) this.target).zza(file);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public void zza(View view) {
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast does nothing at run time, and the checked exception escapes;
        // the declared RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
