/*
 * UMP listener that, when consent information updates successfully, logs the event and calls the
 * stored callback with a null result. The helper passed to the constructor is not stored.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;

public class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInfoHelper.ConsentCallback callback;

    public ConsentUpdateListener(ConsentInfoHelper helper, ConsentInfoHelper.ConsentCallback callback){
            this.callback = callback;

    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        Logger2.info("GoogleMobileAdsConsentM", " ** onConsentInfoUpdateSuccess:  --> ");
        if (this.callback != null){
            this.callback.onConsentResult(null);
        }
    }
}
