/*
 * Receives the ads SDK's initialization-complete callback and logs each adapter's status map under
 * AdManager2's tag.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Logs the end of the ads SDK start-up.
 */
public class InitListener implements OnInitializationCompleteListener {
    public final AdManager2 adManager;

    public InitListener(AdManager2 adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // A null status logs the word null instead of throwing.
        Log.i(AdManager2.TAG, "onInitializationComplete: " + (initializationStatus != null ? initializationStatus.getAdapterStatusMap() : null));
    }
}
