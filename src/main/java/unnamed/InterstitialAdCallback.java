/*
 * Full-screen callback for an AdPlacements interstitial. On dismissal it drops both ad references,
 * requests a new INTERSTITIAL_5 ad if a show was pending, and tells the event listener the ad
 * closed. A failed show only calls notLoadedYetGoAhead and leaves the ad references in place.
 */
package unnamed;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAdCallback extends FullScreenContentCallback {

    public final AdPlacements owner;

    public InterstitialAdCallback(AdPlacements adPlacements) {
        this.owner = adPlacements;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        Logger2.logInfo(AdPlacements.TAG, "onAdDismissedFullScreenContent: getInstance_Of_FullScreenContentCallback_5");
        owner.pendingAd = null;
        owner.interstitialAd = null;
        // The pending flag is cleared before the request, so a later dismissal requests again only
        // if the flag is set anew.
        if (owner.isShowPending) {
            owner.isShowPending = false;
            owner.requestAd(AdPlacements.AdPlacement.INTERSTITIAL_5);
        }
        Logger2.logInfo(AdPlacements.TAG, "onAdDismissedFullScreenContent : mInterstitialAd Closed");
        if (owner.eventListener != null) {
            owner.eventListener.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Logger2.logInfo(AdPlacements.TAG, " onAdFailedToShowFullScreenContent getInstance_Of_FullScreenContentCallback_5: ");
        if (owner.eventListener != null) {
            owner.eventListener.notLoadedYetGoAhead();
        }
    }
}
