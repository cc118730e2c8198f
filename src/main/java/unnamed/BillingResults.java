package unnamed;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

/**
 * The fixed results the billing client reports without asking the store.
 */
public class BillingResults {
    public static final BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
    public static final BillingResult serviceDisconnected = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.");
    public static final BillingResult featureNotSupported = new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported.");
}
