/*
 * Supplies the rewarded-interstitial ad experience type to the base rewarded adapter, which
 * receives the ad configuration and load callback unchanged through the constructor.
 */
package app.ads2;

import com.facebook.ads.AdExperienceType;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public class RewardedInterstitialAdapter extends BaseRewardedAdapter{

	public RewardedInterstitialAdapter(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> cb) {
		super(mediationRewardedAdConfiguration, cb);
	}

	/**
	 * The base class reads this hook, and it is the only behavior this subclass changes.
	 */
	@Override
	public AdExperienceType getExperienceType() {
		return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
	}
}
