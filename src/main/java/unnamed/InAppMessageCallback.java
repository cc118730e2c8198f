package unnamed;

import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.InAppMessageResult;

/**
 * After a Play in-app message (say, a fixed payment), the purchases are queried again.
 */
public class InAppMessageCallback implements InAppMessageResponseListener {
    public final BillingManager billingManager;

    public InAppMessageCallback(BillingManager billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void onInAppMessageResponse(InAppMessageResult result) {
        if (result.getResponseCode() == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
            billingManager.refreshPurchases();
        }
    }
}
