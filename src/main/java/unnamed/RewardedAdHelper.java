/*
 * Holds the state for one rewarded video ad: the loaded ad, its callbacks, the unit id and flags
 * for loading, showing and direct show on retry. Outside code sets these public fields, and
 * context and adUnitId must be set before a request can start a load. requestNewRewardedVideoAd
 * loads only for a non-pro user, with ads available, a valid context, no ad held, no load running
 * and a non-empty unit id; otherwise it logs the reason. A skipped request can also forward a
 * pending direct-show retry to the listener.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHelper {
    public static final String TAG = "jd1";
    /**
     * A non-null value is the only thing isAdLoaded checks, so any ad held here counts as loaded.
     */
    public RewardedAd rewardedAd;
    public RewardedAdLoadCallback loadCallback;
    public OnUserEarnedRewardListener rewardListener;
    public FullScreenContentCallback fullScreenCallback;
    public AdHandlerListener adHandlerListener;
    public Context context;
    public String adUnitId = "";
    /**
     * isLoading is set when a load starts and blocks further requests until it is cleared again.
     */
    public boolean isLoading = false, isShowing = false, isDirectShowOnRetry = false;

    public boolean isAdLoaded() {
        AppHelper.logDebug(TAG, "isAdLoaded: ");
        if (rewardedAd != null) {
            AppHelper.logDebug(TAG, "isAdLoaded: isLoadedRewarded: TRUE");
            return true;
        } else {
            AppHelper.logDebug(TAG, "isAdLoaded: isLoadedRewarded: FALSE");
            return false;
        }
    }

    public void requestNewRewardedVideoAd() {
        AppHelper.logDebug(TAG, "requestNewRewardedVideoAd: ");
        AppHelper.logDebug(TAG, "Has purchased pro ? " + AdManager.getInstance().isProUser());
        AppHelper.logDebug(TAG, "Is loading process ?: " + isLoading);
        if (!AdManager.getInstance().isProUser() &&
                AdManager.getInstance().isAdAvailable() &&
                ContextUtils.isContextValid(context) &&
                !isAdLoaded() &&
                !isLoading &&
                adUnitId != null &&
                !adUnitId.isEmpty()) {

            AppHelper.logDebug(TAG, "requestNewRewardedVideoAd: Load Add request accept.... ");
            AppHelper.logDebug(TAG, "requestNewRewardedVideoAd: Load Add request with new Object created....of Rewarded Video..");
            // Set before the asynchronous load so a second call during loading is refused by the
            // !isLoading check.
            isLoading = true;

            // The load callback is created once with this helper and reused for every later load.
            RewardedAd.load(context,
                    adUnitId, AdManager.getInstance().getAdRequest(),
                    loadCallback == null ? loadCallback = new RewardedAdLoader(this) : loadCallback);
            return;
        } else {
            if (AdManager.getInstance().isProUser()) {
                AppHelper.logError(TAG, "ALREADY PRO USER");
            } else if (!AdManager.getInstance().isAdAvailable()) {
                AppHelper.logDebug(TAG, "CAN'T REQUEST ADS");
            } else if (isAdLoaded()) {
                AppHelper.logError(TAG, "ALREADY AD LOADED");
            } else if (!ContextUtils.isContextValid(context)) {
                AppHelper.logError(TAG, "CONTEXT GETTING NULL.");
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                AppHelper.logError(TAG, "REWARDED VIDEO STRING GETTING NULL OR EMPTY.");
            } else if (loadCallback == null) {
                AppHelper.logError(TAG, "rewardedAdLoadCallback GETTING NULL.");
            } else {
                AppHelper.logError(TAG, "AdRequest GETTING NULL.");
            }
        }
        // Reached only when the request was skipped, because an accepted request returns above.
        AppHelper.logDebug(TAG, "requestNewRewardedVideoAd: isDirectRewardedAdShowOnRetry --> " + isDirectShowOnRetry);
        if (isDirectShowOnRetry) {
            // Cleared before the listener runs, so one armed retry yields at most one
            // onDirectShowRetry call, which passes the interstitial unit id.
            isDirectShowOnRetry = false;
            if (adHandlerListener != null) {
                adHandlerListener.onDirectShowRetry(AdManager.getInstance().interstitialAdUnitId);
            }
        }
    }

    public void setAdHandlerListener(AdHandlerListener adHandlerListener) {
        AppHelper.logDebug(TAG, "setAdHandlerListener: ");
        this.adHandlerListener = adHandlerListener;
    }

    /**
     * onAdFailedToLoad2 and onAdDismissed have empty defaults, so implementers override them only
     * when they need them.
     */
    public interface AdHandlerListener {
        default void onAdFailedToLoad2(LoadAdError loadAdError) {
        }

        void onAdFailedToShow(AdError adError, String str);

        void onAdLoaded();

        void onDirectShowRetry(String interstitialAdUnitId);

        void onAdClicked();

        void onAdShown();

        default void onAdDismissed() {
        }

        void onUserEarnedReward(RewardItem rewardItem);
    }
}
