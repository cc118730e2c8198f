package unnamed;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * ConsentFailureListener - Handles consent information update failures.
 * <p>
 * This listener is called when the consent information update fails.
 * It forwards the failure to the callback provided during construction.
 * </p>
 */
public class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * This is the only state kept. A null callback fails only when a failure is actually reported.
     */
    public final ConsentInfoHelper.ConsentCallback callback;

    public ConsentFailureListener(ConsentInfoHelper consentHelper,
                                  ConsentInfoHelper.ConsentCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // The failure is logged before it is forwarded, so the log entry appears even if the
        // callback throws.
        AppHelper.log("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateFailure:  --> ");
        callback.onError(formError);
    }
}
