package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A product copied from Play Billing: c = product id, d = product type, e = title, f = name,
 * g = description, j = subscription offers, a() = the one-time offer (null for subscriptions).
 * details keeps the library object for launching the purchase.
 */
public class QR {
    public final com.android.billingclient.api.ProductDetails details;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public List<PR> j;
    private final OneTimeOffer oneTimeOffer;

    /** a = formatted price, b = price in micros, c = currency code. */
    public static class OneTimeOffer {
        public String a;
        public long b;
        public String c;
    }

    public QR(com.android.billingclient.api.ProductDetails details) {
        this.details = details;
        c = details.getProductId();
        d = details.getProductType();
        e = details.getTitle();
        f = details.getName();
        g = details.getDescription();
        List<com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null) {
            j = new ArrayList<>();
            for (com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails offer : offers) {
                j.add(new PR(offer));
            }
        }
        com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails oneTime = details.getOneTimePurchaseOfferDetails();
        if (oneTime != null) {
            oneTimeOffer = new OneTimeOffer();
            oneTimeOffer.a = oneTime.getFormattedPrice();
            oneTimeOffer.b = oneTime.getPriceAmountMicros();
            oneTimeOffer.c = oneTime.getPriceCurrencyCode();
        } else {
            oneTimeOffer = null;
        }
    }

    public OneTimeOffer a() {
        return oneTimeOffer;
    }
}
