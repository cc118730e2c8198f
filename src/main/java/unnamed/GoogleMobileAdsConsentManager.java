/*
 * Keeps one shared ConsentInfoHelper for the process, created lazily on first request.
 */
package unnamed;

import android.content.Context;

/**
 * The consent helper as the application start asks for it.
 */
public class GoogleMobileAdsConsentManager extends ConsentInfoHelper {
    private static GoogleMobileAdsConsentManager instance;

    public GoogleMobileAdsConsentManager(Context context) {
        super(context);
    }

    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            // The application context is stored so the singleton holds no activity; contexts
            // passed on later calls are ignored.
            instance = new GoogleMobileAdsConsentManager(context.getApplicationContext());
        }
        return instance;
    }
}
