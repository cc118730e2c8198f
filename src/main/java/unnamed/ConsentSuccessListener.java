/*
 * Continues the consent flow after a successful info update: if the activity is still usable, it
 * asks UMP to load and show the form when one is required, and it passes the form result to the
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * After the consent info is updated, shows the consent form when one is required and ends the
 * flow when it is dismissed.
 */
public class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInfoHelper consentManager;
    public final Activity activity;
    public final ConsentInfoHelper.ConsentCallback callback;

    public ConsentSuccessListener(ConsentInfoHelper consentManager, Activity activity, ConsentInfoHelper.ConsentCallback callback) {
        this.consentManager = consentManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Log.i("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateSuccess:  --> ");
        // A missing or finishing activity stops the flow silently, so the callback is not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            if (callback != null) {
                // formError is null when no error occurred, including when no form was needed.
                callback.onConsentGatheringComplete(formError);
            }
        });
    }
}
