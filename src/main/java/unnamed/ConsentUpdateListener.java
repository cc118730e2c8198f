package unnamed;

import com.google.android.ump.ConsentInformation;

public class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConnectivityHelper.ConsentCallback callback;

    /**
     * helper is not kept.
     */
    public ConsentUpdateListener(ConnectivityHelper helper, ConnectivityHelper.ConsentCallback callback){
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
