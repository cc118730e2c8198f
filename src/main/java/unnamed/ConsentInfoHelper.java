/*
 * Wraps the UMP ConsentInformation of one context, builds the request parameters for a consent
 * update and answers whether ads may be requested. A shared instance is created on the first
 * getInstance, from the application context. ConsentCallback funnels its result and error methods
 * into onConsentGatheringComplete unless an implementer overrides them.
 */
package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The UMP consent state: builds the consent request and tells whether ads may be requested.
 */
public class ConsentInfoHelper {
    /**
     * Set once by getInstance; later calls return it whatever context they pass.
     */
    private static ConsentInfoHelper instance;
    public ConsentInformation consentInformation;

    public interface ConsentCallback {
        void onConsentGatheringComplete(FormError error);

        default void onConsentResult(FormError error) {
            onConsentGatheringComplete(error);
        }

        default void onError(FormError error) {
            onConsentGatheringComplete(error);
        }
    }

    public ConsentInfoHelper(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public static ConsentInfoHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding on to an activity.
            instance = new ConsentInfoHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** A test device id and the forced form, set on AdManager, make a debug request in the EEA. */
    public ConsentRequestParameters getConsentRequestParameters(Context context) {
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
        AdManager adManager = AdManager.getInstance();
        // Without either one, the request carries only the not-under-age tag.
        if (adManager.forceEnableConsentForm && adManager.consentTestDeviceId != null) {
            builder.setConsentDebugSettings(new ConsentDebugSettings.Builder(context)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .addTestDeviceHashedId(adManager.consentTestDeviceId)
                    .build());
        }
        return builder.build();
    }

    public boolean canRequestAds() {
        // False while no ConsentInformation is held, whatever consent exists.
        return consentInformation != null && consentInformation.canRequestAds();
    }
}
