package unnamed;

import android.util.Log;

import com.google.android.ump.FormError;

/**
 * End of the home screen's consent flow: once ads may be requested, the interstitial and rewarded
 * ads start loading.
 */
public class AdConsentCallback implements ConsentInfoHelper.ConsentCallback {
    public final AdManager2 adManager;

    public AdConsentCallback(AdManager2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onConsentGatheringComplete(FormError error) {
        if (error != null) {
            Log.i(AdManager2.TAG, "consentGatheringComplete: " + error.getErrorCode() + ": " + error.getMessage());
        }
        if (adManager.isAdAvailable() && !adManager.isProUser()) {
            adManager.startLoadingAds();
        }
    }
}
