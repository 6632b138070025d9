/*
 * Uses one set of Object fields in several roles chosen by mode. Modes 0, 1 and the default bind
 * shop or settings actors by name. Mode 4 holds a q9 for the zzdfl builder path, and mode 5 wires
 * consent_sdk providers in its constructor. The setters store arguments and return this, zzh
 * passes the fields into a new l9, and zza returns what the provider kept in closeButton yields.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.l9;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.zzcpa;
import com.google.android.gms.internal.ads.zzcso;
import com.google.android.gms.internal.ads.zzctz;
import com.google.android.gms.internal.ads.zzcuo;
import com.google.android.gms.internal.ads.zzcus;
import com.google.android.gms.internal.ads.zzdav;
import com.google.android.gms.internal.ads.zzdfh;
import com.google.android.gms.internal.ads.zzdfl;
import com.google.android.gms.internal.ads.zzdfm;
import com.google.android.gms.internal.ads.zzdqp;
import com.google.android.gms.internal.ads.zzeft;
import com.google.android.gms.internal.ads.zzewd;
import com.google.android.gms.internal.ads.zzexa;
import com.google.android.gms.internal.ads.zzfbe;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.consent_sdk.e_2;
import com.google.android.gms.internal.consent_sdk.f_2;
import com.google.android.gms.internal.consent_sdk.g_2;
import com.google.android.gms.internal.consent_sdk.zzao;
import com.google.android.gms.internal.consent_sdk.zzav;
import com.google.android.gms.internal.consent_sdk.zzax;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzbx;
import com.google.android.gms.internal.consent_sdk.zzbz;
import com.google.android.gms.internal.consent_sdk.zzcd;
import com.google.android.gms.internal.consent_sdk.zzdm;
import com.google.android.gms.internal.consent_sdk.zzdn;
import com.google.android.gms.internal.consent_sdk.zzdp;
import com.google.android.gms.internal.consent_sdk.zzdr;

import app.widget.ActorButton;
import app.widget.ActorButton;

public class ConsentDialogBuilder implements zzdfl, zzaz {
	/**
	 * Fixed per instance. The typed constructors set 4 and 5, and other values given to the int
	 * constructor choose the bindActors layout.
	 */
	public final int mode;

	public Object context;
	public Object closeButton;
	public Object takeaway_buttonLabel;
	public Object imageView;
	public Object watchAdButton;
	public Object buyButton;
	public Object numLabel;
	public Object decrButton;
	public Object incrButton;

	public ConsentDialogBuilder(q9 component) {
		this.mode = 4;
		numLabel = component;
	}

	public ConsentDialogBuilder(int mode) {
		this.mode = mode;
	}

	/**
	 * Builds a provider graph. buyButton caches a zzbz over component.c, imageView wraps
	 * requestInfo, and closeButton holds a zzdm delegate. The delegate's target is set through
	 * zzdm.zza only at the end, because zzcd takes the delegate as an argument and the zzbf target
	 * needs the zzbx built from zzcd.
	 */
	public ConsentDialogBuilder(e_2 component, zzbs requestInfo, zzao options) {
		this.mode = 5;
		context = this;
		numLabel = component;
		zzdr sourceProvider = component.c;
		buyButton = zzdn.zza(new zzbz(sourceProvider));
		imageView = zzdp.zza(requestInfo);
		zzdm delegate = new zzdm();
		closeButton = delegate;
		e_2 owner = (e_2) numLabel;
		zzdr ownerSource = owner.c;
		zzdr cached = (zzdr) buyButton;
		zzav avInstance = f_2.a;
		zzax axInstance = g_2.a;
		zzdr firstDependency = owner.j;
		zzdr secondDependency = owner.k;
		zzdr thirdDependency = owner.d;
		zzcd factory = new zzcd(ownerSource, cached, avInstance, axInstance, firstDependency, secondDependency, delegate, thirdDependency);
		takeaway_buttonLabel = factory;
		zzbx builder = new zzbx(cached, avInstance, factory);
		watchAdButton = builder;
		zzdr source = owner.c;
		zzdr fourthDependency = owner.e;
		zzdr fifthDependency = owner.d;
		zzdr requestProvider = (zzdr) imageView;
		// Closes the cycle: the delegate now resolves to the cached zzbf, which depends on
		// builder, which depends on factory, which holds the delegate.
		zzdm.zza(delegate, zzdn.zza(new zzbf(source, fourthDependency, cached, fifthDependency, requestProvider, builder)));
	}

	@Override
	public zzbe zza() {
		return (zzbe) ((zzdr) closeButton).zzb_3();
	}

	@Override
	public zzdfm zzh() {
		zzgvw.zzc((zzdav) imageView, zzdav.class);
		zzgvw.zzc((zzcus) closeButton, zzcus.class);
		zzgvw.zzc((zzdfh) takeaway_buttonLabel, zzdfh.class);
		zzgvw.zzc((zzcpa) watchAdButton, zzcpa.class);
		return new l9((q9) numLabel, (zzcpa) watchAdButton, (zzdfh) takeaway_buttonLabel, new zzcso(), new zzfbe(), new zzctz(), new zzdqp(), (zzdav) imageView, (zzcus) closeButton, zzeft.zza(), null, (zzexa) context, (zzewd) buyButton, null);
	}

	/**
	 * Each setter assigns one shared field and returns this for chaining. zza and zzb here store a
	 * zzewd in buyButton and a zzexa in context.
	 */
	@Override
	public zzcuo zza(zzewd totalValue) {
		buyButton = totalValue;
		return this;
	}

	@Override
	public zzcuo zzb(zzexa versionValue) {
		context = versionValue;
		return this;
	}

	@Override
	public zzdfl zzc(zzcpa adComponent) {
		watchAdButton = adComponent;
		return this;
	}

	@Override
	public zzdfl zzd(zzdfh moduleValue) {
		takeaway_buttonLabel = moduleValue;
		return this;
	}

	@Override
	public zzdfl zze(zzdav eventModule) {
		imageView = eventModule;
		return this;
	}

	@Override
	public zzdfl zzf(zzcus configModule) {
		closeButton = configModule;
		return this;
	}

	/**
	 * Modes 0 and 1 bind a quantity picker with decrement and increment buttons. Mode 1 reads a
	 * coin image into imageView and the item image into context. Any other mode, including 4 and
	 * 5, reads the music and sound toggle images plus the quit and resume buttons, overwriting
	 * fields the builder path uses.
	 */
	public void bindActors(Group contentGroup) {
		switch (mode) {
		case 0 :
			numLabel = (Label) contentGroup.findActor("numLabel");
			watchAdButton = (ActorButton) contentGroup.findActor("watchAd");
			buyButton = (ActorButton) contentGroup.findActor("buy");
			imageView = (Image) contentGroup.findActor("img");
			closeButton = (ImageButton) contentGroup.findActor("close");
			decrButton = (ImageButton) contentGroup.findActor("decr");
			incrButton = (ImageButton) contentGroup.findActor("incr");
			break;

		case 1 :
			numLabel = (Label) contentGroup.findActor("numLabel");
			imageView = (Image) contentGroup.findActor("coin");
			context = (Image) contentGroup.findActor("img");
			closeButton = (ImageButton) contentGroup.findActor("close");
			decrButton = (ImageButton) contentGroup.findActor("decr");
			incrButton = (ImageButton) contentGroup.findActor("incr");
			buyButton = (ActorButton) contentGroup.findActor("buy");

			break;

		default :
			imageView = (Image) contentGroup.findActor("musicOff");
			numLabel = (Image) contentGroup.findActor("musicOn");
			context = (Image) contentGroup.findActor("soundOff");
			buyButton = (Image) contentGroup.findActor("soundOn");
			closeButton = (ImageButton) contentGroup.findActor("close");
			takeaway_buttonLabel = (ActorButton) contentGroup.findActor("quit");
			watchAdButton = (ActorButton) contentGroup.findActor("resume");
		}
	}
}
