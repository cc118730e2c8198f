/*
 * Describes the products for a details query: set productId and productType on a Builder, and
 * build() copies both into a ProductParams with final fields.
 */
package unnamed;

/**
 * Products to ask the store about.
 */
public class ProductQueryParams {

    public static class ProductParams {
        public final String productId;
        public final String productType;

        public ProductParams(Builder builder) {
            productId = builder.productId;
            productType = builder.productType;
        }

        public static class Builder {
            public String productId;
            public String productType;

            public ProductParams build() {
                return new ProductParams(this);
            }
        }
    }
}
