package unnamed;

import com.android.billingclient.api.ProductDetails;

/**
 * A pricing phase of a subscription offer, copied from Play Billing: a = formatted price,
 * b = price in micros, c = currency code, d = billing period, e = billing cycle count,
 * f = recurrence mode.
 */
public class OR {
    public String a;
    public long b;
    public String c;
    public String d;
    public int e;
    public int f;

    public OR(ProductDetails.PricingPhase phase) {
        a = phase.getFormattedPrice();
        b = phase.getPriceAmountMicros();
        c = phase.getPriceCurrencyCode();
        d = phase.getBillingPeriod();
        e = phase.getBillingCycleCount();
        f = phase.getRecurrenceMode();
    }
}
