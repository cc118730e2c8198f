package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Result of a purchases query.
 */
public interface PurchaseUpdateListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
