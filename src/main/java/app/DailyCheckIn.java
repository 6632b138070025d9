/*
 * Holds three untyped slots whose meaning is chosen by kind, and serves several unrelated roles
 * through them. The singleton from getInstance (kind 0) fills them with the settings Preferences,
 * a yyyyMMdd format and a seven-day reward table, which canCheckIn, getCheckInRecords and
 * getDailyReward read back. bindActors instead fills them with named actors of a scene2d Group.
 * Other constructors wire mediation ad load callbacks (kinds 9, 10 and 11) that store a loaded ad
 * on a zzbqh holder and notify a listener, two builder chains ending in zzc and zzc_3, a change
 * listener registration (kind 15) and a string handler in zzb(Object) (kind 14).
 */
package app;

import android.content.Context;
import android.os.RemoteException;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzg;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangeListener;
import com.google.android.gms.drive.events.OnChangeListener;
import com.google.android.gms.drive.events.zzj;
import com.google.android.gms.internal.ads.da;
import com.google.android.gms.internal.ads.j6_2;
import com.google.android.gms.internal.ads.q9;
import com.google.android.gms.internal.ads.y9;
import com.google.android.gms.internal.ads.zzbbk;
import com.google.android.gms.internal.ads.zzbjf;
import com.google.android.gms.internal.ads.zzboe;
import com.google.android.gms.internal.ads.zzbpg;
import com.google.android.gms.internal.ads.zzbpm;
import com.google.android.gms.internal.ads.zzbps;
import com.google.android.gms.internal.ads.zzbqh;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzcfb;
import com.google.android.gms.internal.ads.zzcso;
import com.google.android.gms.internal.ads.zzcus;
import com.google.android.gms.internal.ads.zzdqp;
import com.google.android.gms.internal.ads.zzdrk;
import com.google.android.gms.internal.ads.zzdrl;
import com.google.android.gms.internal.ads.zzebc;
import com.google.android.gms.internal.ads.zzebe;
import com.google.android.gms.internal.ads.zzfgj;
import com.google.android.gms.internal.ads.zzfvn;
import com.google.android.gms.internal.ads.zzgvw;
import com.google.android.gms.internal.drive.zzch;
import com.google.android.gms.internal.drive.zzee;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.widget.ActorButton;
import app.spine.SpineActor;
import rewards.DayRewardData;
import app.config.RewardEntry;
import util.PrefsUtil;
import v4.StringUtil;

/**
 * Implements four callback or builder interfaces; which methods make sense depends on the
 * constructor used.
 */
public class DailyCheckIn implements MediationAdLoadCallback, zzdrk, zzg, zzfvn {
    /**
     * Created lazily by getInstance with kind 0.
     */
    public static DailyCheckIn instance;
    // Selects which role this instance plays and how the three slots are used.
    public final int kind;

    /**
     * Each method casts these to the types its kind stored, so a slot holding another type fails
     * the cast. For kind 0, primary is the settings Preferences, secondary the yyyyMMdd DateFormat
     * and tertiary the list of seven DayRewardData.
     */
    public Object tertiary;
    public Object secondary;
    public Object primary;

    public DailyCheckIn(int kind) {
        this.kind = kind;
        // Kind 16 and kinds 1 to 7 leave every slot null, and kinds 1 to 7 get theirs from
        // bindActors. Every other value, including 0, builds the check-in data below.
        if (kind != 16) {
            switch (kind) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                case 5:
                    break;
                case 6:
                    break;
                case 7:
                    break;
                default:
                    this.secondary = new SimpleDateFormat("yyyyMMdd");
                    this.tertiary = new ArrayList();
                    this.primary = UserStore.getInstance().settings;
                    // The seven days go in order at indexes 0 to 6. Coins rise from 100 to 500,
                    // and day 7 carries the most, with five entries.
                    DayRewardData day1 = new DayRewardData(1);
                    DayRewardData day2 = new DayRewardData(2);
                    DayRewardData day3 = new DayRewardData(3);
                    DayRewardData day4 = new DayRewardData(4);
                    DayRewardData day5 = new DayRewardData(5);
                    DayRewardData day6 = new DayRewardData(6);
                    DayRewardData day7 = new DayRewardData(7);
                    List<RewardEntry> rewardDay1 = new ArrayList<>();
                    rewardDay1.add(new RewardEntry(RewardType.coin, 100));
                    rewardDay1.add(new RewardEntry(RewardType.boosterA, 1));
                    List<RewardEntry> rewardDay2 = new ArrayList<>();
                    rewardDay2.add(new RewardEntry(RewardType.coin, 200));
                    rewardDay2.add(new RewardEntry(RewardType.boosterB, 1));
                    List<RewardEntry> rewardDay3 = new ArrayList<>();
                    rewardDay3.add(new RewardEntry(RewardType.coin, 200));
                    rewardDay3.add(new RewardEntry(RewardType.boosterC, 1));
                    rewardDay3.add(new RewardEntry(RewardType.unlimitedLife30Min, 1));
                    List<RewardEntry> rewardDay4 = new ArrayList<>();
                    rewardDay4.add(new RewardEntry(RewardType.coin, 200));
                    rewardDay4.add(new RewardEntry(RewardType.boosterA, 1));
                    rewardDay4.add(new RewardEntry(RewardType.boosterB, 1));
                    List<RewardEntry> rewardDay5 = new ArrayList<>();
                    rewardDay5.add(new RewardEntry(RewardType.coin, 300));
                    rewardDay5.add(new RewardEntry(RewardType.boosterA, 1));
                    rewardDay5.add(new RewardEntry(RewardType.boosterC, 1));
                    List<RewardEntry> rewardDay6 = new ArrayList<>();
                    rewardDay6.add(new RewardEntry(RewardType.coin, 400));
                    rewardDay6.add(new RewardEntry(RewardType.boosterA, 1));
                    rewardDay6.add(new RewardEntry(RewardType.boosterB, 1));
                    rewardDay6.add(new RewardEntry(RewardType.boosterC, 1));
                    List<RewardEntry> rewardDay7 = new ArrayList<>();
                    rewardDay7.add(new RewardEntry(RewardType.coin, 500));
                    rewardDay7.add(new RewardEntry(RewardType.boosterA, 1));
                    rewardDay7.add(new RewardEntry(RewardType.boosterB, 1));
                    rewardDay7.add(new RewardEntry(RewardType.boosterC, 1));
                    rewardDay7.add(new RewardEntry(RewardType.unlimitedLife30Min, 1));
                    day1.rewards = rewardDay1;
                    day2.rewards = rewardDay2;
                    day3.rewards = rewardDay3;
                    day4.rewards = rewardDay4;
                    day5.rewards = rewardDay5;
                    day6.rewards = rewardDay6;
                    day7.rewards = rewardDay7;
                    ((List) this.tertiary).add(day1);
                    ((List) this.tertiary).add(day2);
                    ((List) this.tertiary).add(day3);
                    ((List) this.tertiary).add(day4);
                    ((List) this.tertiary).add(day5);
                    ((List) this.tertiary).add(day6);
                    ((List) this.tertiary).add(day7);
            }
        }
    }

    /**
     * Both switch branches store the q9 in primary, where zzc and zzc_3 read it; kind is whatever
     * the caller passes.
     */
    public DailyCheckIn(q9 injectorZza, int i) {
        this.kind = i;
        switch (i) {
            case 13:
                this.primary = injectorZza;
                break;
            default:
                this.primary = injectorZza;
        }
    }

    /**
     * Kinds 9, 10 and 11 share one slot layout: tertiary is the zzbqh holder a loaded ad is stored
     * on, primary the listener told of success or failure, and secondary the zzboe wrapped in the
     * returned j6_2.
     */
    public DailyCheckIn(zzbqh zzbqhVar, zzbpg instance, zzboe zzboeVar) {
        this.kind = 10;
        this.tertiary = zzbqhVar;
        this.primary = instance;
        this.secondary = zzboeVar;
    }

    public DailyCheckIn(zzbqh holder, zzbps listener, zzboe converter) {
        this.kind = 11;
        this.tertiary = holder;
        this.primary = listener;
        this.secondary = converter;
    }

    /**
     * Preconditions.checkState throws IllegalStateException unless zzj.zza(1, driveId) holds, so
     * nothing is built for a rejected id. The listener's onChange is passed to the zzee as a
     * ChangeListener method reference, and zzf(1) is called on it before the constructor returns.
     */
    public DailyCheckIn(zzch zzchVar, OnChangeListener onChangeListener, DriveId driveId) {
        this.kind = 15;
        Preconditions.checkState(zzj.zza(1, driveId));
        this.primary = onChangeListener;
        this.secondary = driveId;
        zzee zzeeVar = new zzee(zzchVar.getLooper(), zzchVar.getApplicationContext(), 1, (ChangeListener) onChangeListener::onChange);
        this.tertiary = zzeeVar;
        zzeeVar.zzf(1);
    }

    public DailyCheckIn(byte[] bArr, String str, String str2) {
        this.kind = 17;
        this.primary = bArr;
        this.secondary = str;
        this.tertiary = str2;
    }

    /**
     * Kind 14 layout used by zzb(Object): primary is the zzcfb it queries, secondary the zzfgj
     * called on the short path, and tertiary the zzebc given the built zzebe.
     */
    public DailyCheckIn(zzcfb zzcfbVar, zzfgj listener, zzebc dispatcher) {
        this.kind = 14;
        this.primary = zzcfbVar;
        this.secondary = listener;
        this.tertiary = dispatcher;
    }

    public DailyCheckIn(zzbqh holder, zzbpm callback, zzboe converter) {
        this.kind = 9;
        this.tertiary = holder;
        this.primary = callback;
        this.secondary = converter;
    }

    /**
     * Builds kind 0, so the constructor's default branch fills the check-in slots.
     */
    public static synchronized DailyCheckIn getInstance() {
        if (instance == null) {
            instance = new DailyCheckIn(0);
        }
        return instance;
    }

    /**
     * Check-in is allowed when there is no record, when at least 24 hours have passed since
     * midnight of the last recorded day, or when reading or parsing throws. Because the record
     * parses to midnight, a check-in stored on one day unlocks at the start of the next calendar
     * day, whatever hour it was made.
     */
    public boolean canCheckIn() {
        try {
            List<String> records = getCheckInRecords();
            if (records.isEmpty()) {
                return true;
            }
            // Only the last entry counts, so records must be appended in date order.
            String lastRecord = records.get(records.size() - 1);
            Date lastDate = ((DateFormat) secondary).parse(lastRecord);
            Date now = new Date();
            long diff = now.getTime() - lastDate.getTime();
            return diff >= 24 * 3600 * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reads the comma list stored under dailyCheckIn in settings, and a value without a comma is
     * one record. String.split drops trailing empty strings, so a value like a,b, yields two
     * records.
     */
    public List<String> getCheckInRecords() {
        List<String> records = new ArrayList<>();
        String raw = PrefsUtil.getString((Preferences) primary, "dailyCheckIn", null);
        if (StringUtil.isNotEmpty(raw)) {
            if (raw.contains(",")) {
                String[] parts = raw.split(",");
                for (String part : parts) {
                    records.add(part);
                }
            } else {
                records.add(raw);
            }
        }
        return records;
    }

    /**
     * days in 0..6 selects that index directly; anything outside, such as 7 or -1, falls back to
     * the first day's rewards at index 0.
     */
    public DayRewardData getDailyReward(int days) {
        DayRewardData data = (DayRewardData) ((List) tertiary).get(0);
        if (days >= 0 && days < 7) {
            data = (DayRewardData) ((List) tertiary).get(days);
        }
        return data;
    }

    /**
     * Overwrites all three slots with actors found by name and cast per kind. Kinds 1 to 6 have
     * their own names, and every other kind uses contentGroup, bg and direct. Called on the
     * getInstance object, it would replace the settings, format and reward list that the check-in
     * methods cast.
     */
    public void bindActors(Group root) {
        switch(kind) {
            case 1:
                primary = (Image) root.findActor("star");
                secondary = (ImageButton) root.findActor("close");
                tertiary = (ActorButton) root.findActor("confirm");
                break;
            case 2:
                primary = (Label) root.findActor("priceLabel");
                secondary = (Label) root.findActor("nameLabel");
                tertiary = (Image) root.findActor("star");
                break;
            case 3:
                primary = (Label) root.findActor("accept");
                secondary = (Group) root.findActor("privacyPolicy");
                tertiary = (Group) root.findActor("termsOfUse");
                break;
            case 4:
                primary = (Image) root.findActor("headImage");
                secondary = (Image) root.findActor("headImageBg");
                tertiary = (Image) root.findActor("vip");
                break;
            case 5:
                primary = (Label) root.findActor("timeLabel");
                secondary = (ImageButton) root.findActor("giftImg");
                tertiary = (SpineActor) root.findActor("giftSpine");
                break;
            case 6:
                primary = (ImageButton) root.findActor("close");
                secondary = (ActorButton) root.findActor("no");
                tertiary = (ActorButton) root.findActor("yes");
                break;
            default:
                primary = (Group) root.findActor("contentGroup");
                secondary = (Image) root.findActor("bg");
                tertiary = (Image) root.findActor("direct");
        }
    }

    @Override
    public void onFailure(String str) {
        // Wraps the message as an AdError with code 0 and domain undefined, then reports it
        // through onFailure(AdError), so every kind follows one path.
        switch (this.kind) {
            case 9:
            case 10:
            default:
                onFailure(new AdError(0, str, "undefined"));
                return;
        }
    }

    @Override
    public zzdrk zza(zzbjf remoteFlagsHelper) {
        // Objects.requireNonNull throws NullPointerException at once on null; returning this lets
        // calls chain toward zzc.
        this.tertiary = Objects.requireNonNull(remoteFlagsHelper);
        return this;
    }

    @Override
    public zzdrk zzb(Context ctx) {
        this.secondary = Objects.requireNonNull(ctx);
        return this;
    }

    @Override
    public zzdrl zzc() {
        // Needs zzb(Context) and zza(zzbjf) first, on an instance made with the q9 constructor.
        // The slots are handed to zzgvw.zzc with their expected classes, then cast to build a new
        // y9.
        zzgvw.zzc((Context) this.secondary, Context.class);
        zzgvw.zzc((zzbjf) this.tertiary, zzbjf.class);
        return new y9((q9) this.primary, (Context) this.secondary, (zzbjf) this.tertiary);
    }

    @Override
    public zzh zzc_3() {
        // The other chain works the same way: zza(zzcus) and zzb(zzae) fill secondary and tertiary
        // before this builds a da with fresh zzcso and zzdqp objects and three null arguments.
        // Both chains use the same slots, so mixing them on one instance leaves a slot of the
        // wrong type.
        zzgvw.zzc((zzcus) this.secondary, zzcus.class);
        zzgvw.zzc((zzae) this.tertiary, zzae.class);
        return new da((q9) this.primary, (zzae) this.tertiary, new zzcso(), new zzdqp(), (zzcus) this.secondary, null, null, null);
    }

    @Override
    public zzg zza(zzcus applicationInfo) {
        this.secondary = applicationInfo;
        return this;
    }

    @Override
    public zzg zzb(zzae zzaeVar) {
        this.tertiary = zzaeVar;
        return this;
    }

    @Override
    public void zza(Throwable th) {
    }

    @Override
    public Object onSuccess(Object obj) {
        // Each kind casts the result to its own ad type. A null ad passes a message to zzbzt.zzj,
        // reports Adapter returned null. through the listener's zze and returns null. Otherwise
        // the ad is stored on the zzbqh holder, the listener's zzg is called, and a j6_2 over the
        // zzboe is returned even if the notify threw RemoteException.
        switch (this.kind) {
            case 9:
                MediationInterstitialAd mediationInterstitialAd = (MediationInterstitialAd) obj;
                if (mediationInterstitialAd == null) {
                    zzbzt.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        ((zzbpm) this.primary).zze("Adapter returned null.");
                    } catch (RemoteException e) {
                        zzbzt.zzh("", e);
                    }
                } else {
                    // The ad is stored before zzg, so the holder already has it when the listener
                    // hears of success.
                    try {
                        ((zzbqh) this.tertiary).e = mediationInterstitialAd;
                        ((zzbpm) this.primary).zzg();
                    } catch (RemoteException e2) {
                        zzbzt.zzh("", e2);
                    }
                    return new j6_2((zzboe) this.secondary);
                }
                break;
            case 10:
                MediationAppOpenAd mediationAppOpenAd = (MediationAppOpenAd) obj;
                if (mediationAppOpenAd == null) {
                    zzbzt.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        ((zzbpg) this.primary).zze("Adapter returned null.");
                    } catch (RemoteException e3) {
                        zzbzt.zzh("", e3);
                    }
                } else {
                    try {
                        ((zzbqh) this.tertiary).g = mediationAppOpenAd;
                        ((zzbpg) this.primary).zzg();
                    } catch (RemoteException e4) {
                        zzbzt.zzh("", e4);
                    }
                    return new j6_2((zzboe) this.secondary);
                }
                break;
            // The default branch covers kind 11 and any other kind, and treats the result as a
            // MediationRewardedAd.
            default:
                MediationRewardedAd mediationRewardedAd = (MediationRewardedAd) obj;
                if (mediationRewardedAd == null) {
                    zzbzt.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
                    try {
                        ((zzbps) this.primary).zze("Adapter returned null.");
                    } catch (RemoteException e5) {
                        zzbzt.zzh("", e5);
                    }
                } else {
                    try {
                        ((zzbqh) this.tertiary).f = mediationRewardedAd;
                        ((zzbps) this.primary).zzg();
                    } catch (RemoteException e6) {
                        zzbzt.zzh("", e6);
                    }
                    return new j6_2((zzboe) this.secondary);
                }
                break;
        }
        return null;
    }

    @Override
    public void onFailure(AdError error) {
        // Passes error.zza() to the listener's zzf, picked by kind as in onSuccess. A
        // RemoteException is only handed to zzbzt.zzh and never rethrown.
        switch(kind) {
            case 9:
                try {
                    ((zzbpm) primary).zzf(error.zza());
                } catch (RemoteException e) {
                    zzbzt.zzh("", e);
                }
                break;
            case 10:
                try {
                    ((zzbpg) primary).zzf(error.zza());
                } catch (RemoteException e) {
                    zzbzt.zzh("", e);
                }
                break;
            default:
                try {
                    ((zzbps) primary).zzf(error.zza());
                } catch (RemoteException e) {
                    zzbzt.zzh("", e);
                }
        }
    }

    @Override
    public void zzb(Object obj) {
        String valueOf = (String) obj;
        // When zzD().zzaj is false, the string goes straight to the zzfgj and nothing else runs.
        if (!((zzcfb) this.primary).zzD().zzaj) {
            ((zzfgj) this.secondary).zzc(valueOf, null);
            return;
        }
        long currentTimeMillis = zzt.zzB().currentTimeMillis();
        String uuid = ((zzcfb) this.primary).zzP().zzb;
        boolean zzx = zzt.zzo().zzx(((zzcfb) this.primary).getContext());
        // i is 2 when zzt.zzo().zzx is true for the context, or when both the zzbbk.zzfZ flag and
        // zzD().zzT are true; otherwise it is 1. For example, zzx false, flag true and zzT false
        // gives 1.
        int i = 2;
        if (!zzx) {
            if (!((Boolean) zzba.zzc().zzb(zzbbk.zzfZ)).booleanValue() || !((zzcfb) this.primary).zzD().zzT) {
                i = 1;
            }
        }
        // The record carries the current time, zzP().zzb, the string and i, and is handed to the
        // zzebc in tertiary.
        zzebe zze = new zzebe(currentTimeMillis, uuid, valueOf, i);
        ((zzebc) this.tertiary).zzd(zze);
    }
}
