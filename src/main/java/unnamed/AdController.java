/*
 * Abstract ad provider contract: subclasses implement initialization with a callback, ad creation
 * for an activity and request, a readiness check, display, and banner display.
 */
package unnamed;

import android.app.Activity;

public abstract class AdController {

    public abstract void init(AdConfig adConfig, InitCallback insiderCallback);
    public abstract BillingResult createAd(Activity activity, AdRequest adRequest);
    public abstract boolean isReady();
    public abstract void show(AdDisplayOptions adDisplayOptions, final AdShowListener adShowListener);

    public abstract void showBanner(TitledValue titledValue, PurchaseUpdateListener bannerAdListener);

}
