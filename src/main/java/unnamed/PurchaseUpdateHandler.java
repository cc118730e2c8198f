/*
 * Handles a purchase query result for BillingManager: it records the result and replaces the
 * stored purchases, then moves on to subscriptions. If the client isn't ready, it reconnects with
 * QUERY_PURCHASE pending. If subscriptions are supported, it queries "subs" purchases
 * asynchronously; otherwise it delivers both stored results at once.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class PurchaseUpdateHandler implements PurchaseUpdateListener {
    public final boolean refresh;
    public final BillingManager owner;
    public PurchaseUpdateHandler( BillingManager billingManager, boolean z) {
        this.owner = billingManager;
        this.refresh = z;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        this.owner.lastBillingResult = billingResult;
        // The stored purchases are cleared under the list's own lock even when the query failed,
        // so a failed query leaves none stored.
        synchronized (this.owner.purchases) {
            List<Purchase> list2 = this.owner.purchases;
            if (list2 != null) {
                list2.clear();
            }
        }
        // New purchases are added only when billingResult.a is 0 and the returned list is
        // non-empty.
        if (billingResult.a == 0 && this.owner.purchases != null && list != null && list.size() > 0) {
            list.size();
            list.toString();
            synchronized (this.owner.purchases) {
                this.owner.purchases.addAll(list);
            }
        }
        BillingManager manager = this.owner;
        boolean refresh = this.refresh;
        if (!manager.isReady()) {
            manager.startConnection(refresh, BillingManager.PendingAction.QUERY_PURCHASE);
        } else if (manager.isSubscriptionSupported()) {
            PlayBillingClient client = manager.billingClient;
            PurchaseQueryParams.Builder builder = new PurchaseQueryParams.Builder();
            builder.productType = "subs";
            client.queryPurchasesAsync(new PurchaseQueryParams(builder), new SubscriptionPurchasesHandler(manager));
        } else {
            manager.deliverPurchases(manager.lastBillingResult, manager.purchases, manager.subsBillingResult, manager.subsPurchases);
        }
    }

}
