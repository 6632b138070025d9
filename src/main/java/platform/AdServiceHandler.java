/*
 * Bridges game requests to an ad SDK. Banner visibility and rewarded-ad readiness pass straight
 * through, while sendEmptyMessage picks the full-screen ad and wraps the pending callback in a
 * one-shot result handler. The callback field must be set before each message, because sending
 * consumes it.
 */
package platform;

import java.util.function.Consumer;

import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.LorroLixCallback.CallbackData;

/**
 * The ads (LorroLix.adService), driven by AdManager: the banner's visibility, and messages that show a
 * full-screen ad (SHOW_INTERSTITIAL, SHOW_REWARDED). The ad shown answers callback, set just before the
 * message: result true once an interstitial was shown or a rewarded ad earned its reward.
 */
public class AdServiceHandler {
	public static final int SHOW_INTERSTITIAL = 4;
	public static final int SHOW_REWARDED = 6;
	public static final String MSG_NO_AD = "vstring/msg_oper_failed";

	/** The ad SDK. */
	public interface AdProvider {
		/** Whether a rewarded ad is loaded and can be shown now. */
		boolean isRewardedAdLoaded();

		void setBannerVisible(boolean visible);

		/** Shows an interstitial and answers once, on any thread: whether it was shown. */
		void showInterstitial(Consumer<Boolean> done);

		/** Shows a rewarded ad and answers once, on any thread: whether the reward was earned. */
		void showRewarded(Consumer<Boolean> done);
	}

	/** Receives the result of the ad the next message shows; null for none. */
	public LorroLixCallback callback;
	private final AdProvider provider;

	public AdServiceHandler(AdProvider provider) {
		this.provider = provider;
	}

	public boolean isAdLoaded() {
		return provider.isRewardedAdLoaded();
	}

	public void setAdsVisible(boolean visible) {
		provider.setBannerVisible(visible);
	}

	/** Handles one message (as android.os.Handler would); false for a message it does not know. */
	public boolean sendEmptyMessage(int what) {
		// Takes the pending callback and clears the field at once, so each callback answers only
		// one ad, and a later message sent without a new callback reports to nobody.
		final LorroLixCallback cb = callback;
		callback = null;
		Consumer<Boolean> done = ok -> {
			if (cb != null) {
				CallbackData data = new CallbackData();
				data.result = ok;
				// A failed or declined ad carries MSG_NO_AD as its message; a success carries no
				// message.
				data.msg = ok ? null : MSG_NO_AD;
				cb.callback(data);
			}
		};
		switch (what) {
			case SHOW_INTERSTITIAL:
				provider.showInterstitial(done);
				return true;
			case SHOW_REWARDED:
				provider.showRewarded(done);
				return true;
			// An unknown code has already consumed the callback above, so that callback never
			// fires.
			default:
				return false;
		}
	}
}
