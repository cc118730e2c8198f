/*
 * Wraps one Play Billing client built with a purchases-updated listener and with pending one-time
 * purchases enabled. Each method delegates to that client and turns library results into the app's
 * BillingResult and ProductDetails. The library needs startConnection to succeed before the query,
 * launch and acknowledge calls work, and endConnection releases the connection. Async results
 * arrive on the listener or callback passed to each call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The Play Billing client (com.android.billingclient) behind the app's billing calls; results come
 * back in the app's own result and product types.
 */
public class PlayBillingClient extends BillingClient {
    /**
     * Final and built once in the constructor; nothing here builds it again after endConnection.
     */
    public final com.android.billingclient.api.BillingClient client;

    public interface ProductDetailsCallback {
        void onProductDetails(BillingResult billingResult, List<ProductDetails> productDetails);
    }

    public PlayBillingClient(Context context, PurchasesUpdatedListener listener) {
        client = com.android.billingclient.api.BillingClient.newBuilder(context)
                .setListener(listener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    @Override
    public boolean isReady() {
        return client.isReady();
    }

    @Override
    public void endConnection() {
        client.endConnection();
    }

    public void startConnection(BillingClientStateListener listener) {
        client.startConnection(listener);
    }

    public boolean isFeatureSupported(String feature) {
        // Reduces the library result to a boolean; only response code OK counts as supported.
        return client.isFeatureSupported(feature).getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
    }

    public void queryPurchasesAsync(PurchaseQueryParams params, PurchaseUpdateListener listener) {
        // Only the product type is taken from params; the purchases reach the listener as library
        // Purchase objects.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(params.productType).build(),
                (result, purchases) -> listener.onQueryPurchasesResponse(new BillingResult(result), purchases));
    }

    public void queryProductDetailsAsync(List<ProductQueryParams.ProductParams> products, ProductDetailsCallback callback) {
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // Each app-side entry becomes one library product entry, in the same order.
        for (ProductQueryParams.ProductParams product : products) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.productId).setProductType(product.productType).build());
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(), (result, queryResult) -> {
            List<ProductDetails> details = new ArrayList<>();
            // A null query result gives an empty list, so the callback never receives null
            // details.
            if (queryResult != null) {
                for (com.android.billingclient.api.ProductDetails productDetails : queryResult.getProductDetailsList()) {
                    details.add(new ProductDetails(productDetails));
                }
            }
            callback.onProductDetails(new BillingResult(result), details);
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Returns the launch result straight away; the outcome of the purchase comes to the
        // listener given to the constructor.
        return new BillingResult(client.launchBillingFlow(activity, params));
    }

    public void acknowledgePurchase(String purchaseToken, Runnable onAcknowledged) {
        client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), result -> {
            // onAcknowledged runs only on OK; any other code is dropped without notice, and a null
            // callback is allowed.
            if (result.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && onAcknowledged != null) {
                onAcknowledged.run();
            }
        });
    }
}
