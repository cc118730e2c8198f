package unnamed;

/**
 * A product as the billing listeners receive it; b is one of its pricing phases.
 */
public class ProductDetails extends QR {

    public static class b extends OR {
        public b(com.android.billingclient.api.ProductDetails.PricingPhase phase) {
            super(phase);
        }
    }

    public ProductDetails(com.android.billingclient.api.ProductDetails details) {
        super(details);
    }
}
