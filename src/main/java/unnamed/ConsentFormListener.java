/*
 * Callback for the end of consent gathering that logs the outcome through Logger2 under the
 * AdManager2 tag. A non-null error is logged first, as its code and message. The current
 * canRequestAds answer is then logged in either case, and nothing else is changed.
 */
package unnamed;

import com.google.android.ump.FormError;

public class ConsentFormListener implements ConsentInfoHelper.ConsentCallback {

    public final AdManager2 adManager;

    public ConsentFormListener(AdManager2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onConsentGatheringComplete(FormError error) {
        if (error != null) {
            //  Consent gathering failed/ HANDLE ERROR
            String errorNew = String.format("%s: %s", error.getErrorCode(), error.getMessage());
            Logger2.printLog(AdManager2.TAG, " ** consentGatheringComplete: Getting Error  --> ");
            Logger2.printLog(AdManager2.TAG, errorNew);
        }
        // Consent has been gathered.
        if (ConsentInfoHelper.getInstance(adManager.context).canRequestAds()) {
            // CAN REQUEST ADS
            Logger2.printLog(AdManager2.TAG, " ** consentGatheringComplete:  canRequestAds TRUE--> ");
        } else {
            // DO NOT REQUEST ADS
            Logger2.printLog(AdManager2.TAG, " ** consentGatheringComplete: canRequestAds FALSE --> ");
        }
    }
}
