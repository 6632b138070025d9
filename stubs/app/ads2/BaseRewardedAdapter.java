// Stand-in for the Facebook Audience Network mediation adapter's rewarded ad (FacebookRewardedAd), as the obfuscator renamed it: compile-only.
package app.ads2;

import com.facebook.ads.AdExperienceType;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * Unlike the mediation adapter's rewarded ad, this implements no interface and cannot load or show
 * an ad.
 */
public class BaseRewardedAdapter {
    protected final MediationRewardedAdConfiguration configuration;
    protected final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback;

    public BaseRewardedAdapter(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        this.configuration = configuration;
        this.callback = callback;
    }

    public AdExperienceType getExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED;
    }
}
