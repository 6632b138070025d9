/*
 * Wires providers from a q9 component and the given context, URL and size, then builds a zzeil
 * from them on each zza call. The constructor wraps the context and size with zzgvp.zza, caches
 * several providers with zzgvn.zzc and combines them into loaderProvider. zza reads the stored
 * values, asks loaderProvider and eventProvider for instances through zzb, and passes these,
 * together with SDK info from the component, to the zzeil constructor.
 */
package app.screenui;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.zzbzz;
import com.google.android.gms.internal.ads.zzcjk;
import com.google.android.gms.internal.ads.zzdag;
import com.google.android.gms.internal.ads.zzdqc;
import com.google.android.gms.internal.ads.zzeil;
import com.google.android.gms.internal.ads.zzejf;
import com.google.android.gms.internal.ads.zzejg;
import com.google.android.gms.internal.ads.zzejl;
import com.google.android.gms.internal.ads.zzevr;
import com.google.android.gms.internal.ads.zzevs;
import com.google.android.gms.internal.ads.zzevu;
import com.google.android.gms.internal.ads.zzfac;
import com.google.android.gms.internal.ads.zzgvn;
import com.google.android.gms.internal.ads.zzgvp;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.ads.zzgwb;

public class AdLoaderFactory implements zzevu {
	public Object context;
	public Object urlView;
	public Object contextProvider;
	public Object adComponent;
	public Object adSize;
	public Object sizeProvider;
	public Object eventProvider;
	public Object configProvider;
	public Object signalProvider;
	public Object loaderProvider;

	/**
	 * Order matters here. loaderProvider is built from contextProvider, sizeProvider,
	 * eventProvider, configProvider and signalProvider, so those are assigned first.
	 */
	public AdLoaderFactory(q9 component, Context appContext, String contentUrl, zzq adSizeConfig, zzcjk extraComponent) {
		adComponent = component;
		context = appContext;
		this.adSize = adSizeConfig;
		this.urlView = contentUrl;
		contextProvider = zzgvp.zza(appContext);
		sizeProvider = zzgvp.zza(adSizeConfig);
		zzgwb provider = ((q9) adComponent).p;
		zzejg loaderInfo = new zzejg(provider);
		eventProvider = zzgvn.zzc(loaderInfo);
		configProvider = zzgvn.zzc(zzejl.zza());
		signalProvider = zzgvn.zzc(zzdag.zza());
		// This local named context shadows the field and holds the wrapped provider, not the
		// Context.
		zzgwb context = (zzgwb) contextProvider;
		zzgwb handler = ((q9) adComponent).q;
		zzgwb size = (zzgwb) sizeProvider;
		provider = ((q9) adComponent).V;
		zzgwb capacity = (zzgwb) eventProvider;
		zzgwb config = (zzgwb) configProvider;
		zzfac zza = zzfac.zza();
		zzgwb signals = (zzgwb) signalProvider;
		this.loaderProvider = zzgvn.zzc(new zzevs(context, handler, size, provider, capacity, config, zza, signals));

	}

	/**
	 * Leaves every field null. zza needs context, adSize, urlView, loaderProvider, eventProvider
	 * and adComponent set before it runs.
	 */
	public AdLoaderFactory() {
	}

	@Override
	public zzeil zza() {
		// Each call asks both providers for an instance through zzb, and sdkInfo goes through
		// zzgvw.zzb before it is passed on.
		Context context = (Context) this.context;
		zzq adSize = (zzq) this.adSize;
		String contentUrl = (String) this.urlView;
		zzgwb loaderProvider = (zzgwb) this.loaderProvider;
		zzevr zzevr = (zzevr) loaderProvider.zzb();
		zzgwb provider = (zzgwb) this.eventProvider;
		zzejf eventLoader = (zzejf) provider.zzb();
		zzbzz sdkInfo = ((q9) adComponent).b.a;
		zzgvw.zzb(sdkInfo);
		zzdqc requestTracker = (zzdqc) (((q9) adComponent).a0).zzb();
		return new zzeil(context, adSize, contentUrl, zzevr, eventLoader, sdkInfo, requestTracker);
	}
}
