package unnamed;

/**
 * Which purchases to query: "inapp" or "subs".
 */
public class PurchaseQueryParams {
    public final String productType;

    public static class Builder {
        public String productType;
    }

    public PurchaseQueryParams(Builder builder) {
        productType = builder.productType;
    }
}
