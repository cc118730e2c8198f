/*
 * Groups one subscription offer: its token, its tags and its ordered list of CorePricingPhase
 * entries. Either CoreProductDetails.setAllValuesForSubs or Gson builds it. clone makes a shallow
 * copy, so the copy and the original share the same tag and phase lists. A change to either list
 * shows through both objects.
 */
package com.core.pojo.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CoreSubscriptionOfferDetails implements Serializable, Cloneable {
    @SerializedName("offerIdToken")
    @Expose
    private String offerIdToken;
    @SerializedName("pricingPhases")
    @Expose
    private List<CorePricingPhase> corePricingPhases = null;
    @SerializedName("offerTags")
    @Expose
    private List<String> offerTags = null;

    public String getOfferIdToken() {
        return offerIdToken;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public List<CorePricingPhase> getPricingPhases() {
        return corePricingPhases;
    }

    public void setOfferIdToken(String offerIdToken) {
        this.offerIdToken = offerIdToken;
    }

    public void setOfferTags(List<String> offerTags) {
        this.offerTags = offerTags;
    }

    public void setPricingPhases(List<CorePricingPhase> corePricingPhases) {
        this.corePricingPhases = corePricingPhases;
    }

    @Override
    public String toString() {
        return "SubscriptionOfferDetails{" +
                "offerIdToken='" + offerIdToken + '\'' +
                ", pricingPhases=" + corePricingPhases +
                ", offerTags=" + offerTags +
                '}';
    }

    /**
     * The assignments repeat what super.clone already copied, and no list is duplicated. The
     * checked exception does not occur for this Cloneable class, but callers must still catch it.
     */
    @Override
    public CoreSubscriptionOfferDetails clone() throws CloneNotSupportedException {
        CoreSubscriptionOfferDetails coreSubscriptionOfferDetails= (CoreSubscriptionOfferDetails) super.clone();
        coreSubscriptionOfferDetails.offerIdToken=offerIdToken;
        coreSubscriptionOfferDetails.offerTags=offerTags;
        coreSubscriptionOfferDetails.corePricingPhases=corePricingPhases;
        return coreSubscriptionOfferDetails;
    }
}
