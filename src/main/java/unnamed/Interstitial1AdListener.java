/*
 * Interstitial load callback that forwards a loaded ad, or a load error, to InterstitialAdHandler
 * tagged with this slot's placement. The public constructor fixes the CARD_CLICK slot, and
 * subclasses pass their own placement through the protected one.
 */
package unnamed;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback of interstitial slot 1; the other slots' callbacks extend it with their slot.
 */
public class Interstitial1AdListener extends InterstitialAdLoadCallback {
    public final InterstitialAdHandler handler;
    public final AdEventTypes.AdPlacement placement;

    public Interstitial1AdListener(InterstitialAdHandler handler) {
        this(handler, AdEventTypes.AdPlacement.CARD_CLICK);
    }

    protected Interstitial1AdListener(InterstitialAdHandler handler, AdEventTypes.AdPlacement placement) {
        this.handler = handler;
        this.placement = placement;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        handler.onAdLoaded(placement, interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A null error is passed as an empty string, so the handler still clears the slot's
        // loading flag and logs.
        handler.onAdFailedToLoad(placement, loadAdError != null ? loadAdError.toString() : "");
    }
}
