package unnamed;

/**
 * A Play Billing result: a = response code (0 = OK), b = debug message.
 */
public class BillingResult {
    public final int a;
    public final String b;

    public BillingResult(int responseCode, String debugMessage) {
        a = responseCode;
        b = debugMessage;
    }

    public BillingResult(com.android.billingclient.api.BillingResult result) {
        this(result.getResponseCode(), result.getDebugMessage());
    }
}
