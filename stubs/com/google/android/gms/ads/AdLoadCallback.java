// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK, not on the class
// path): the base of the full-screen ads' load callbacks (RewardedAdLoadCallback,
// InterstitialAdLoadCallback). Both methods do nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
