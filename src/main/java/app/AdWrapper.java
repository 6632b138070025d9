/*
 * Bundles unrelated callbacks and helpers into one class whose final kind, fixed by the
 * constructor, decides what primary and secondary hold. Each method casts those fields to the
 * types its kind stores, so it only works on an instance built by the matching constructor.
 * bindActors is the exception: it overwrites both fields. getInstance keeps one shared kind-0
 * instance holding the settings and a yyyyMMdd date format.
 */
package app;

import android.os.RemoteException;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.facebook.internal.x_2;
import com.lorrolix.common.LorroLix;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.internal.ads.j6_2;
import com.google.android.gms.internal.ads.zzaah;
import com.google.android.gms.internal.ads.zzaao;
import com.google.android.gms.internal.ads.zzalr;
import com.google.android.gms.internal.ads.zzbii;
import com.google.android.gms.internal.ads.zzboe;
import com.google.android.gms.internal.ads.zzboz;
import com.google.android.gms.internal.ads.zzbpj;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzcfb;
import com.google.android.gms.internal.ads.zzcrf;
import com.google.android.gms.internal.ads.zzcrt;
import com.google.android.gms.internal.ads.zzfdi;
import com.google.android.gms.internal.ads.zzfdu;
import com.google.android.gms.internal.ads.zzfvn;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

import worker.ThreadPool;
import app.service.BillingService;
import app.billing.BillingServiceImpl;
import ads.AdListener;
import v4.Logger;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Several unrelated callbacks share this class; kind selects what the fields hold.
 */
public class AdWrapper implements MediationAdLoadCallback, zzfvn, AdListener {

	public static AdWrapper instance;

	public final int kind;
	public Object secondary;
	public Object primary;

	public AdWrapper(zzbpj adapterCallback, zzboe adapter) {
		kind = 8;
		primary = adapterCallback;
		secondary = adapter;
	}

	/**
	 * synchronized so concurrent first calls create only one kind-0 instance.
	 */
	public static synchronized AdWrapper getInstance(){
		if(instance==null){
			instance = new AdWrapper(0);
		}
		return instance;
	}

	@Override
	public zzg withBinding(zzap value) {
		zzg scope = ((zzg) this.primary).zza();
		scope.zzf((String) this.secondary, value);
		return scope;
	}

	/**
	 * Yields 1 if the owned product ids contain the weekly, monthly or yearly id, else 0; a
	 * missing service or a null list gives 0. The cast requires the service to be a
	 * BillingServiceImpl.
	 */
	public int getOnlineVip2(){
		boolean vip = false;
		BillingService payService = LorroLix.billingService;
		if(payService!=null){
			List<String> products = ((BillingServiceImpl)payService).ownedProductIds;
			if (products!=null &&
					(products.contains(BuyCoinType.weekly.produceId)
					|| products.contains(BuyCoinType.monthly.produceId)
							|| products.contains(BuyCoinType.yearly.produceId))) {
				vip = true;
			}
		}
		Logger.info("getOnlineVip() - vip=" + (vip?1:0));

		return vip?1:0;
	}

	/**
	 * Kind 1: an explicit classifier in secondary wins. Otherwise the TextView context's manager
	 * supplies one, and TextClassifier.NO_OP covers a missing manager, so null is never returned.
	 */
	public TextClassifier getTextClassifier() {
		TextClassifier classifier = (TextClassifier) this.secondary;
		if (classifier == null) {
			TextClassificationManager manager = ((TextView) this.primary).getContext()
					.getSystemService(TextClassificationManager.class);
			if (manager != null) {
				return manager.getTextClassifier();
			}
			return TextClassifier.NO_OP;
		}
		return classifier;
	}

	/**
	 * Overwrites both fields whatever they held: kind 2 gets the lock image and nomal button,
	 * every other kind the target label and image; a name not found leaves null.
	 */
	public void bindActors(Group group) {
		switch (kind) {
			case 2:
				primary = (Image) group.findActor("lock");
				secondary = (ImageButton) group.findActor("nomal");
				return;
			default:
				primary = (Label) group.findActor("targetDescLabel");
				secondary = (Image) group.findActor("targetImg");
				return;
		}
	}

	/**
	 * Kind 5: waits until the latch reaches zero. Returns at once when there is no latch, and
	 * early if the thread is interrupted.
	 */
	public void awaitLatch() {
		CountDownLatch latch = (CountDownLatch) this.secondary;
		if (latch == null) {
			return;
		}
		try {
			latch.await();
		} catch (InterruptedException e) {}
	}

	/**
	 * Kind 6: the lookup is serialized on the flag. A ClassNotFoundException sets the flag, so
	 * later calls return null without retrying, and any other lookup error is rethrown.
	 * Construction runs outside the lock, and its errors become IllegalStateException.
	 */
	public zzaao createExtractor(Object... args) {
		AtomicBoolean failed = (AtomicBoolean) this.secondary;
		Constructor constructor = null;
		synchronized (failed) {
			if (!failed.get()) {
				try {
					constructor = ((zzaah) this.primary).zza();
				} catch (ClassNotFoundException e) {
					// extension not present, remember it
					failed.set(true);
				} catch (Exception e) {
					throw new RuntimeException("Error instantiating extension", e);
				}
			}
		}
		if (constructor == null) {
			return null;
		}
		try {
			return (zzaao) constructor.newInstance(args);
		} catch (Exception e) {
			throw new IllegalStateException("Unexpected error creating extractor", e);
		}
	}

	@Override
	public Object onSuccess(Object mediationAd) {
		j6_2 zzaVar = null;
			MediationInterscrollerAd mediationInterscrollerAd = (MediationInterscrollerAd) mediationAd;
			if (mediationInterscrollerAd == null) {
				zzbzt.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
				try {
					((zzbpj) this.primary).zze("Adapter returned null.");
				} catch (RemoteException e) {
					zzbzt.zzh("", e);
				}
			} else {
				try {
					((zzbpj) this.primary).zzh(new zzboz(mediationInterscrollerAd));
				} catch (RemoteException e2) {
					zzbzt.zzh("", e2);
				}
				zzaVar = new j6_2((zzboe) this.secondary);
			}

			return zzaVar;
	}

	@Override
	public void onFailure(String str) {
		onFailure(new AdError(0, str, "undefined"));
	}

	@Override
	public void onFailure(AdError error) {
		try {
			((zzbpj) this.primary).zzf(error.zza());
		} catch (RemoteException e) {
			zzbzt.zzh("", e);
		}
	}

	@Override
	public void zza(Throwable throwable) {
		switch (kind) {
			case 9:
				zzcrt.a((zzcrt) this.secondary);
				((zzfvn) this.primary).zza(throwable);
				return;
			case 10:
				return;
			default:
				((zzfdu) this.secondary).f.c.zzb((zzfdi) this.primary, throwable);
				return;
		}
	}

	@Override
	public void zzb(Object result) {
		switch (kind) {
			case 9:
				{
					zzcrf loaded = (zzcrf) result;
					zzcrt.a((zzcrt) this.secondary);
					((zzfvn) this.primary).zzb(loaded);
					return;
				}
			case 10:
				((zzcfb) result).zzau((String) this.primary, (zzbii) this.secondary);
				return;
			default:
				((zzfdu) this.secondary).f.c.zzd((zzfdi) this.primary);
				return;
		}
	}

	public AdWrapper(zzcrt owner, zzfvn callback) {
		kind = 9;
		secondary = owner;
		primary = callback;
	}

	public AdWrapper(zzfdu owner, zzfdi item) {
		kind = 11;
		secondary = owner;
		primary = item;
	}

	public AdWrapper(zzg scope, String name) {
		kind = 12;
		this.primary = scope;
		this.secondary = name;
	}

	public AdWrapper(String name, zzalr callback) {
		kind = 7;
		this.primary = name;
		this.secondary = callback;
	}

	public AdWrapper(String name, zzbii handler) {
		kind = 10;
		primary = name;
		secondary = handler;
	}

	public AdWrapper(zzaah extensionLoader) {
		kind = 6;
		this.primary = extensionLoader;
		// Set once the extension class is found missing; it is also the lock object in
		// createExtractor.
		secondary = new AtomicBoolean(false);
	}

	public AdWrapper(Callable callable) {
		kind = 5;
		// Assigned before the task is submitted, so the latch exists whenever the task starts.
		secondary = new CountDownLatch(1);
		ThreadPool.getExecutor().execute(new FutureTask<>(new x_2(this, callable)));
	}

	public AdWrapper(TextView textView) {
		kind = 1;
		this.primary = textView;
	}

	/**
	 * Kinds 2 and 3 leave both fields null; every other value stores the app settings in primary
	 * and a yyyyMMdd formatter in secondary.
	 */
	public AdWrapper(int kind) {
		this.kind = kind;
		if (kind != 2 && kind != 3) {
			secondary = new SimpleDateFormat("yyyyMMdd");
			primary = AppComponents.getInstance().settings;
		}
	}
}
