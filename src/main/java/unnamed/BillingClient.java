package unnamed;

/**
 * The app's handle on the Play Billing client; SkuType names the two product kinds.
 */
public abstract class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public abstract boolean isReady();

    public abstract void endConnection();
}
