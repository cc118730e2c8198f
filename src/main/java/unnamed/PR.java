package unnamed;

import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscription offer copied from Play Billing: a = base plan id, b = offer token,
 * c = its pricing phases (c.a), d = offer tags.
 */
public class PR {
    public String a;
    public String b;
    public Phases c;
    public List<String> d;

    public static class Phases {
        public final ArrayList<OR> a = new ArrayList<>();
    }

    public PR(ProductDetails.SubscriptionOfferDetails offer) {
        a = offer.getBasePlanId();
        b = offer.getOfferToken();
        d = offer.getOfferTags();
        c = new Phases();
        for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
            c.a.add(new unnamed.ProductDetails.b(phase));
        }
    }
}
