package unnamed;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A failed consent-info update ends the consent flow with its error.
 */
public class ConsentErrorListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConnectivityHelper consentManager;
    public final ConnectivityHelper.ConsentCallback callback;

    public ConsentErrorListener(ConnectivityHelper consentManager, ConnectivityHelper.ConsentCallback callback) {
        this.consentManager = consentManager;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.i("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateFailure:  --> ");
        if (callback != null) {
            callback.onError(formError);
        }
    }
}
