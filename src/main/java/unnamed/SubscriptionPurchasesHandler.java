package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Subscription half of a purchases query: stores the result and delivers both halves.
 */
public class SubscriptionPurchasesHandler implements PurchaseUpdateListener {
    public final BillingManager owner;

    public SubscriptionPurchasesHandler(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        owner.onSubscriptionPurchases(billingResult, purchases);
    }
}
