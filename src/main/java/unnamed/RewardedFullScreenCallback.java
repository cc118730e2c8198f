/*
 * Handles the end of a rewarded ad's full-screen display. Dismissal and a failure to show follow
 * the same order: clear the helper's rewardedAd, tell the screen's listener if one is set, then
 * ask the helper for a new ad.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen events of the rewarded ad: a shown or failed ad is used up, so the next one loads.
 */
public class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedAdHelper helper;

    public RewardedFullScreenCallback(RewardedAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before the reload so the spent ad is not kept while the next one is requested.
        helper.rewardedAd = null;
        if (helper.adHandlerListener != null) {
            helper.adHandlerListener.onAdDismissed();
        }
        helper.requestNewRewardedVideoAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        helper.rewardedAd = null;
        if (helper.adHandlerListener != null) {
            helper.adHandlerListener.onAdFailedToShow(adError, AdManager.getInstance().rewardedAdFailedToShowMessage);
        }
        helper.requestNewRewardedVideoAd();
    }
}
