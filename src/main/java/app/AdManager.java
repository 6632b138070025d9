/*
 * Gates the shared LorroLix.adService handler on whether ads are removed for the user. Each method
 * does nothing when adService is null, and requests go out as empty messages after the handler's
 * callback field is set.
 */
package app;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import platform.AdServiceHandler;

public class AdManager {

    public static boolean isAdReady() {
        return LorroLix.adService != null && LorroLix.adService.isAdLoaded();
    }

    /**
     * Ads count as removed when the stored user's removeAd is 1 (null-checked before unboxing), or
     * else when AdWrapper's online vip2 is 1.
     */
    public static boolean isAdRemoved() {
        SocializeUser user = UserStore.getInstance().readUserState().user;
        if (user.getRemoveAd() != null && user.getRemoveAd() == 1) {
            return true;
        } else {
            return AdWrapper.getInstance().getOnlineVip2() == 1;
        }
    }

    public static void setAdsEnabled(boolean enabled) {
        if (LorroLix.adService != null) {
            if (enabled) {
                if (isAdRemoved()) {
                    LorroLix.adService.setAdsVisible(false);
                } else {
                    LorroLix.adService.setAdsVisible(true);
                }
            } else {
                LorroLix.adService.setAdsVisible(false);
            }
        }
    }

    public static void showInterstitialAd() {
        if (isAdRemoved()) {
            return;
        }
        if (LorroLix.adService != null) {
            AdServiceHandler handler = LorroLix.adService;
            // A null callback replaces any earlier one left on the shared handler.
            handler.callback = null;
            handler.sendEmptyMessage(4);
        }
    }

    public static void showLevelInterstitial(int level, boolean ignoreStartLevel) {
        // Level 5 returns here; level 6 goes on to the removal check.
        if (level > 5) {
            if (isAdRemoved()) {
                return;
            }
            if (LorroLix.adService != null) {
                AdServiceHandler handler = LorroLix.adService;
                handler.callback = new RunnableCallback(null);
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * There is no isAdRemoved check here, so message 6 is sent even when ads are removed.
     */
    public static void showRewardedAd(LorroLixCallback callback) {
        if (LorroLix.adService != null) {
            AdServiceHandler handler = LorroLix.adService;
            handler.callback = callback;
            handler.sendEmptyMessage(6);
        }
    }
}
