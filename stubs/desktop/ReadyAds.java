// Stand-in for the ad SDK (AdMob banner, interstitial and rewarded ads): an ad is always ready.
package desktop;

import java.util.function.Consumer;

import platform.AdServiceHandler;

/** Every ad is loaded and completes at once: an interstitial is shown, a rewarded ad earns its reward. */
public class ReadyAds implements AdServiceHandler.AdProvider {
	public volatile boolean bannerVisible;
	public volatile int interstitialsShown;
	public volatile int rewardedShown;

	@Override
	public boolean isRewardedAdLoaded() {
		// Always true, unlike AdMob, where a rewarded ad must load first.
		return true;
	}

	@Override
	public void setBannerVisible(boolean visible) {
		bannerVisible = visible;
	}

	@Override
	public void showInterstitial(Consumer<Boolean> done) {
		interstitialsShown++;
		done.accept(true);
	}

	@Override
	public void showRewarded(Consumer<Boolean> done) {
		rewardedShown++;
		done.accept(true);
	}
}
