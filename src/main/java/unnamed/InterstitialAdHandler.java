package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps one interstitial per slot. Slot n loads with adLoadCallback n and shows with
 * fullScreenCallback n; a slot whose callbacks were never set up is never loaded.
 */
public class InterstitialAdHandler implements AdEventTypes {
    public static final String TAG = "ObAdMobInterstitial";

    public Context context;
    public String cardClickAdId, saveAdId, insideEditorAdId, ad4Id, ad5Id;
    public FullScreenContentCallback fullScreenCallback1, fullScreenCallback2, fullScreenCallback3,
            fullScreenCallback4, fullScreenCallback5;
    public InterstitialAdLoadCallback adLoadCallback1, adLoadCallback2, adLoadCallback3,
            adLoadCallback4, adLoadCallback5;

    public final InterstitialAd[] loadedAds = new InterstitialAd[5];
    public final boolean[] loading = new boolean[5];
    /** The ad on screen now, and the ad waiting for the show timer. */
    public InterstitialAd interstitialAd, pendingAd;
    public AdPlacement pendingPlacement;
    /** A slot asked for while its ad was on screen; it is requested again on dismissal. */
    public boolean isShowPending;
    public AdEventListener eventListener;

    public void prepare() {
        for (int i = 0; i < 5; i++) {
            loadedAds[i] = null;
            loading[i] = false;
        }
        interstitialAd = null;
        pendingAd = null;
        isShowPending = false;
    }

    public String getAdUnitId(AdPlacement placement) {
        switch (placement) {
            case CARD_CLICK:
                return cardClickAdId;
            case SAVE:
                return saveAdId;
            case INSIDE_EDITOR:
                return insideEditorAdId;
            case INTERSTITIAL_4:
                return ad4Id;
            default:
                return ad5Id;
        }
    }

    public InterstitialAdLoadCallback getLoadCallback(AdPlacement placement) {
        InterstitialAdLoadCallback[] callbacks = {adLoadCallback1, adLoadCallback2, adLoadCallback3, adLoadCallback4, adLoadCallback5};
        return callbacks[placement.ordinal()];
    }

    public FullScreenContentCallback getFullScreenCallback(AdPlacement placement) {
        FullScreenContentCallback[] callbacks = {fullScreenCallback1, fullScreenCallback2, fullScreenCallback3, fullScreenCallback4, fullScreenCallback5};
        return callbacks[placement.ordinal()];
    }

    public boolean isLoaded(AdPlacement placement) {
        return placement != null && loadedAds[placement.ordinal()] != null;
    }

    /** Starts a load for the slot unless one is loaded, loading or on screen, or ads are off. */
    public void requestAd(AdPlacement placement) {
        if (placement == null) {
            return;
        }
        int slot = placement.ordinal();
        AdManager2 adManager = AdManager2.getInstance();
        String adUnitId = getAdUnitId(placement);
        InterstitialAdLoadCallback callback = getLoadCallback(placement);
        if (adManager.isProUser() || !adManager.isAdAvailable()) {
            Log.i(TAG, "requestAd: ads not allowed for " + placement);
            return;
        }
        if (interstitialAd != null && interstitialAd == loadedAds[slot]) {
            isShowPending = true;
            return;
        }
        if (loadedAds[slot] != null || loading[slot] || callback == null || context == null
                || adUnitId == null || adUnitId.isEmpty()) {
            return;
        }
        loading[slot] = true;
        InterstitialAd.load(context, adUnitId, adManager.getAdRequest(), callback);
    }

    public void onAdLoaded(AdPlacement placement, InterstitialAd ad) {
        int slot = placement.ordinal();
        loading[slot] = false;
        loadedAds[slot] = ad;
        ad.setFullScreenContentCallback(getFullScreenCallback(placement));
        Log.i(TAG, "onAdLoaded: " + placement);
    }

    public void onAdFailedToLoad(AdPlacement placement, String error) {
        loading[placement.ordinal()] = false;
        Log.i(TAG, "onAdFailedToLoad: " + placement + " " + error);
    }

    /** Shows the slot's ad now, or tells the listener to go ahead when none is loaded. */
    public void show(Activity activity, AdPlacement placement) {
        InterstitialAd ad = placement != null ? loadedAds[placement.ordinal()] : null;
        pendingAd = null;
        if (ad == null || activity == null || activity.isFinishing()) {
            if (placement != null) {
                requestAd(placement);
            }
            if (eventListener != null) {
                eventListener.notLoadedYetGoAhead();
            }
            return;
        }
        interstitialAd = ad;
        ad.show(activity);
    }

    /** The shown ad is gone: the slot is emptied and loads again. */
    public void onAdDismissed(AdPlacement placement) {
        loadedAds[placement.ordinal()] = null;
        interstitialAd = null;
        pendingAd = null;
        isShowPending = false;
        requestAd(placement);
        if (eventListener != null) {
            eventListener.onAdClosed();
        }
    }

    public void onAdFailedToShow(AdPlacement placement) {
        loadedAds[placement.ordinal()] = null;
        interstitialAd = null;
        pendingAd = null;
        requestAd(placement);
        if (eventListener != null) {
            eventListener.notLoadedYetGoAhead();
        }
    }
}
