/*
 * Serves two roles chosen by mode. In modes 0 to 3 it looks up scene2d actors by name and keeps
 * them in its generic Object fields. In modes 4 and 5 the same fields act as builder state for the
 * ads library types: the zza to zze setters fill them, and zzh casts them into a new aa. The
 * static findBestMatch and matches pick one zztl by comparing it with the player's current period,
 * ad group and ad index. resolveEntries sends chosen entries through addResolved into a zzfrt and
 * stores the built result in resolved.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.aa;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.zzcq;
import com.google.android.gms.internal.ads.zzcso;
import com.google.android.gms.internal.ads.zzctz;
import com.google.android.gms.internal.ads.zzcu;
import com.google.android.gms.internal.ads.zzcuo;
import com.google.android.gms.internal.ads.zzcus;
import com.google.android.gms.internal.ads.zzcx;
import com.google.android.gms.internal.ads.zzdav;
import com.google.android.gms.internal.ads.zzdep;
import com.google.android.gms.internal.ads.zzdeq;
import com.google.android.gms.internal.ads.zzdqp;
import com.google.android.gms.internal.ads.zzeft;
import com.google.android.gms.internal.ads.zzeho;
import com.google.android.gms.internal.ads.zzewd;
import com.google.android.gms.internal.ads.zzexa;
import com.google.android.gms.internal.ads.zzfbe;
import com.google.android.gms.internal.ads.zzfn;
import com.google.android.gms.internal.ads.zzfou;
import com.google.android.gms.internal.ads.zzfrr;
import com.google.android.gms.internal.ads.zzfrt;
import com.google.android.gms.internal.ads.zzfru;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.ads.zztl;

import app.widget.ActorButton;

public class AdDialogBuilder implements zzdep {
	/**
	 * Fixed at construction, and it picks which actor layout bindActors reads. The typed
	 * constructors set 5 for a zzcu owner and 4 for a q9 owner.
	 */
	public final int mode;

	/**
	 * The six Object fields hold actors, library objects or collections depending on mode, so
	 * every read casts to the type that mode stored.
	 */
	public Object imageRef;
	public Object owner;
	public Object entries;
	public Object resolved;
	public Object closeButton;
	public Object confirmButton;

	/**
	 * Mode 5 starts entries as zzfrr.zzl() and resolved as zzfru.zzd(). resolveEntries tests
	 * entries for emptiness and addResolved casts resolved to zzfru, so both need these values
	 * before those calls.
	 */
	public AdDialogBuilder(zzcu owner) {
		this.mode = 5;
		this.owner = owner;
		this.entries = zzfrr.zzl();
		this.resolved = zzfru.zzd();
	}

	/**
	 * Mode 4 sets only owner, which zzh later casts to q9 for the aa constructor.
	 */
	public AdDialogBuilder(q9 owner) {
		this.mode = 4;
		this.owner = owner;
	}

	/**
	 * Only mode is set, and the Object fields stay null until bindActors or the setters fill them.
	 */
	public AdDialogBuilder(int mode) {
		this.mode = mode;
	}

	/**
	 * Returns the first entry of adTimes that matches the player's current state. addedAdTime is
	 * returned only when adTimes is empty and it matches; otherwise the result is null. When the
	 * timeline is empty or player.zzx() is true, the last argument passed to matches is -1.
	 */
	public static zztl findBestMatch(zzcq player, zzfrr adTimes, zztl addedAdTime, zzcu window) {
		zzcx timeline = player.zzn();
		int windowIndex = player.zze();
		Object periodUid = timeline.zzo() ? (Object) null : timeline.zzf(windowIndex);
		int adIndexInAdGroup;
		if (!player.zzx() && !timeline.zzo()) {
			// Takes the period at windowIndex and asks it, through zzc, for an index derived from
			// player.zzk() via zzfn.zzo. matches compares this value only when player.zzx() is
			// false.
			adIndexInAdGroup = timeline.zzd(windowIndex, window, false).zzc(zzfn.zzo(player.zzk()));
		} else {
			adIndexInAdGroup = -1;
		}

		for (int i = 0; i < adTimes.size(); i += 1) {
			zztl adTime = (zztl) adTimes.get(i);
			// The loop returns on the first match in list order, so earlier entries win over later
			// equal ones.
			if (matches(adTime, periodUid, player.zzx(), player.zzb(), player.zzc(), adIndexInAdGroup)) {
				return adTime;
			}
		}

		// addedAdTime is a fallback only for an empty list. With a non-empty list that has no
		// match, the result is null even if addedAdTime would match.
		if (adTimes.isEmpty() && addedAdTime != null && matches(addedAdTime, periodUid, player.zzx(), player.zzb(), player.zzc(), adIndexInAdGroup)) {
			return addedAdTime;
		}

		return null;
	}

	/**
	 * An entry matches only when its zza equals periodUid. If isAd is true, zzb and zzc must equal
	 * adGroupIndex and adIndexInAdGroup; otherwise zzb must be -1 and zze must equal
	 * nextAdIndexToPlay. Example: isAd false, zzb -1, zze 2 and nextAdIndexToPlay 2 gives true,
	 * while zzb 0 gives false.
	 */
	public static boolean matches(zztl adTime, Object periodUid, boolean isAd, int adGroupIndex, int adIndexInAdGroup, int nextAdIndexToPlay) {
		// adTime and its zza are dereferenced here, so neither may be null.
		if (!adTime.zza.equals(periodUid)) {
			return false;
		}

		if (isAd) {
			if (adTime.zzb != adGroupIndex) {
				return false;
			}

			if (adTime.zzc != adIndexInAdGroup) {
				return false;
			}
		} else if (adTime.zzb != -1 || adTime.zze != nextAdIndexToPlay) {
			return false;
		}

		return true;
	}

	/**
	 * Looks up actors by name in contentGroup and casts each one to the type that mode's layout
	 * uses. A missing name leaves its field null. Any mode other than 0, 1 or 2, including 4 and
	 * 5, takes the default branch and overwrites owner, entries and resolved.
	 */
	public void bindActors(Group contentGroup) {
		switch (mode) {
		case 0 :
			owner = (Label) contentGroup.findActor("descLabel");
			entries = (Label) contentGroup.findActor("titleLabel");
			resolved = (Group) contentGroup.findActor("helpGroup");
			imageRef = (Image) contentGroup.findActor("img");
			closeButton = (ImageButton) contentGroup.findActor("close");
			confirmButton = (ActorButton) contentGroup.findActor("confirm");
			break;

		case 1 :
			owner = (Label) contentGroup.findActor("priceLabbel");
			resolved = (Group) contentGroup.findActor("priceGroup");
			imageRef = (Image) contentGroup.findActor("bg");
			entries = (Image) contentGroup.findActor("img");
			closeButton = (Image) contentGroup.findActor("own");
			confirmButton = (Image) contentGroup.findActor("using");
			break;

		case 2 :
			owner = (Label) contentGroup.findActor("textLabel");
			entries = (Label) contentGroup.findActor("msgLabel");
			resolved = (Group) contentGroup.findActor("msgGroup");
			closeButton = (Group) contentGroup.findActor("textGroup");
			imageRef = (Image) contentGroup.findActor("close");
			confirmButton = (ActorButton) contentGroup.findActor("submit");
			break;

		default :
			owner = (Label) contentGroup.findActor("rewardLabel");
			imageRef = (Image) contentGroup.findActor("facebook");
			entries = (Image) contentGroup.findActor("google");
			closeButton = (ImageButton) contentGroup.findActor("close");
			confirmButton = (ActorButton) contentGroup.findActor("facebookLogin");
			resolved = (ActorButton) contentGroup.findActor("googleLogin");
		}
	}

	/**
	 * Adds adTime to the builder with a timeline. It uses the given timeline when zza finds
	 * adTime.zza in it (a result other than -1); otherwise it uses the timeline stored for adTime
	 * in the resolved map. Nothing is added if adTime is null or neither timeline exists.
	 */
	public void addResolved(zzfrt playbackInfoBuilder, zztl adTime, zzcx timeline) {
		if (adTime == null) {
			return;
		} else {
			int periodIndex = timeline.zza(adTime.zza);
			if (periodIndex != -1) {
				playbackInfoBuilder.zza(adTime, timeline);
			} else {
				timeline = (zzcx) ((zzfru) resolved).get(adTime);
				if (timeline != null) {
					playbackInfoBuilder.zza(adTime, timeline);
				}

			}
		}
	}

	/**
	 * With no entries, adds closeButton, confirmButton and imageRef in that order, skipping any
	 * that zzfou.zza reports equal to one already added. With entries, adds each entry and then
	 * imageRef unless the list already contains it. The built value replaces resolved, so a later
	 * addResolved reads it instead of the earlier map.
	 */
	public void resolveEntries(zzcx timeline) {
		zzfrt playbackInfoBuilder = new zzfrt();
		if (((zzfrr) entries).isEmpty()) {
			this.addResolved(playbackInfoBuilder, (zztl) closeButton, timeline);
			if (!zzfou.zza((zztl) confirmButton, (zztl) closeButton)) {
				this.addResolved(playbackInfoBuilder, (zztl) confirmButton, timeline);
			}

			if (!zzfou.zza((zztl) imageRef, (zztl) closeButton) && !zzfou.zza((zztl) imageRef, (zztl) confirmButton)) {
				this.addResolved(playbackInfoBuilder, (zztl) imageRef, timeline);
			}
		} else {
			for (int i = 0; i < ((zzfrr) entries).size(); ++i) {
				this.addResolved(playbackInfoBuilder, (zztl) ((zzfrr) entries).get(i), timeline);
			}

			if (!((zzfrr) entries).contains((zztl) imageRef)) {
				this.addResolved(playbackInfoBuilder, (zztl) imageRef, timeline);
			}

		}

		resolved = playbackInfoBuilder.zzc();
	}

	/**
	 * Each setter from zza to zze stores its argument in one shared field and returns this, so
	 * calls can be chained before zzh.
	 */
	@Override
	public zzcuo zza(zzewd resolvedEntry) {
		resolved = resolvedEntry;
		return this;
	}

	@Override
	public zzcuo zzb(zzexa schemeData) {
		entries = schemeData;
		return this;
	}

	@Override
	public zzdep zzc(zzeho period) {
		confirmButton = period;
		return this;
	}

	@Override
	public zzdep zzd(zzdav trackSelector) {
		imageRef = trackSelector;
		return this;
	}

	@Override
	public zzdep zze(zzcus livePlaybackSpeedControl) {
		closeButton = livePlaybackSpeedControl;
		return this;
	}

	/**
	 * Passes imageRef, closeButton and confirmButton with their classes to zzgvw.zzc before
	 * construction, so call zzd, zze and zzc first. entries and resolved are passed without that
	 * step.
	 */
	@Override
	public zzdeq zzh() {
		zzgvw.zzc((zzdav) imageRef, zzdav.class);
		zzgvw.zzc((zzcus) closeButton, zzcus.class);
		zzgvw.zzc((zzeho) confirmButton, zzeho.class);
		return new aa(
			(q9) owner,
			new zzcso(),
			new zzfbe(),
			new zzctz(),
			new zzdqp(),
			(zzdav) imageRef,
			(zzcus) closeButton,
			zzeft.zza(),
			(zzeho) confirmButton,
			null,
			(zzexa) entries,
			(zzewd) resolved,
			null
		);
	}
}
