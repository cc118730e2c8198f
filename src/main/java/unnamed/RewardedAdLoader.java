/*
 * Load callback for a rewarded ad that updates RewardedAdHelper's flags and forwards the result to
 * its listener. On failure it clears isLoading, and it retries once: isShowing is set to true
 * before the new request, so a second failure does not request again, and a successful load sets
 * it back to false. On success it stores the ad and attaches one shared full-screen callback. A
 * pending direct-show request is cleared on either outcome. Failure then calls onDirectShowRetry
 * with the interstitial unit id, and success calls onAdClicked.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdLoader extends RewardedAdLoadCallback{
    public final RewardedAdHelper rewardedManager;

    public RewardedAdLoader(RewardedAdHelper rewardedAdHelper){
        this.rewardedManager=rewardedAdHelper;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Logger2.printLog(RewardedAdHelper.TAG, " onAdFailedToLoad : ");
        rewardedManager.isLoading = false;
        if (adError != null) {
            Logger2.printLog(RewardedAdHelper.TAG, "onRewardedVideoAdFailedToLoad : LoadAdError = " + adError.toString());
        }
        // Trace: first failure, isShowing false → true and a new request; second failure,
        // isShowing is already true, so there is no request. A later onAdLoaded resets it to
        // false.
        if (!rewardedManager.isShowing) {
            rewardedManager.isShowing = true;
            rewardedManager.requestNewRewardedVideoAd();
        }

        if (rewardedManager.adHandlerListener != null) {
            rewardedManager.adHandlerListener.onAdFailedToLoad2(adError);
        } else {
            Logger2.printLog(RewardedAdHelper.TAG, "onRewardedVideoAdFailedToLoad: rewardedAdListener=NULL");
        }

        // The direct-show flag is cleared even when no listener is set, so the retry notice is
        // dropped in that case.
        if(rewardedManager.isDirectShowOnRetry){
            rewardedManager.isDirectShowOnRetry = false;
            if(rewardedManager.adHandlerListener != null){
                rewardedManager.adHandlerListener.onDirectShowRetry(AdManager2.getInstance().interstitialAdUnitId);
            }
        }

    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        RewardedAd rewardedAd1 = rewardedAd;
        rewardedManager.rewardedAd = rewardedAd1;
        // The full-screen callback is created once and then reused for every loaded ad.
        if (rewardedManager.fullScreenCallback == null) {
            rewardedManager.fullScreenCallback = new RewardedFullScreenCallback(rewardedManager);
        }
        rewardedAd1.setFullScreenContentCallback(rewardedManager.fullScreenCallback);
        rewardedManager.isLoading = false;
        rewardedManager.isShowing = false;

        if (rewardedManager.adHandlerListener != null) {
            rewardedManager.adHandlerListener.onAdShown();

            // The flag is cleared only when a listener exists. Without one, it stays set for the
            // next load or failure.
            if(rewardedManager.isDirectShowOnRetry){
                rewardedManager.isDirectShowOnRetry = false;
                rewardedManager.adHandlerListener.onAdClicked();
            }
        } else {
            Logger2.printLog(RewardedAdHelper.TAG, "onRewardedVideoAdLoaded: rewardedAdListener= NULL");
        }

    }

}
