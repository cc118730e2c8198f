/*
 * Ends the consent flow when the consent info update fails: logs it and passes the FormError to
 * the callback's onError.
 */
package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A failed consent-info update ends the consent flow with its error.
 */
public class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentInfoHelper consentManager;
    public final ConsentInfoHelper.ConsentCallback callback;

    public ConsentErrorListener(ConsentInfoHelper consentManager, ConsentInfoHelper.ConsentCallback callback) {
        this.consentManager = consentManager;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.i("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateFailure:  --> ");
        // onError defaults to onConsentGatheringComplete, so by default failure and success reach
        // the same callback method.
        if (callback != null) {
            callback.onError(formError);
        }
    }
}
