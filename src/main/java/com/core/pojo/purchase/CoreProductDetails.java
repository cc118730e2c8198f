/*
 * Builds a product description in this package's own types, either from a QR object or from JSON
 * through Gson. setAllValuesForInApp copies five text fields and wraps the price from a() in a
 * CoreOneTimePurchaseOfferDetails. setAllValuesForSubs copies the same five fields and turns each
 * PR in j into a CoreSubscriptionOfferDetails holding one CorePricingPhase per non-null OR. Each
 * fill method overwrites only the fields it sets, so calling both on one instance keeps both the
 * one-time offer and the subscription offers.
 */
package com.core.pojo.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.OR;
import unnamed.PR;
import unnamed.QR;

public class CoreProductDetails implements Serializable {
    private static final String TAG = "CoreProductDetails";
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("type")
    @Expose
    private String productType;

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Neither fill method touches localizedIn or skuDetailsToken. They change only through their
     * setters or through Gson.
     */
    @SerializedName("localizedIn")
    @Expose
    private List<String> localizedIn = null;

    @SerializedName("skuDetailsToken")
    @Expose
    private String skuDetailsToken;
    @SerializedName("subscriptionOfferDetails")
    @Expose
    private List<CoreSubscriptionOfferDetails> coreSubscriptionOfferDetails = null;
    @SerializedName("oneTimePurchaseOfferDetails")
    @Expose
    private CoreOneTimePurchaseOfferDetails coreOneTimePurchaseOfferDetails;

    public String getDescription() {
        return description;
    }

    public List<String> getLocalizedIn() {
        return localizedIn;
    }

    public String getName() {
        return name;
    }

    public CoreOneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return coreOneTimePurchaseOfferDetails;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getSkuDetailsToken() {
        return skuDetailsToken;
    }

    public List<CoreSubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return coreSubscriptionOfferDetails;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does nothing when productDetails is null. Otherwise productId, description, title, name and
     * type come from c, g, e, f and d. A new one-time offer object is always stored; when a()
     * returns null, its three fields stay null.
     */
    public void setAllValuesForInApp(QR productDetails){
        if(productDetails!=null) {
            setProductId(productDetails.c);
            setDescription(productDetails.g);
            setTitle(productDetails.e);
            setName(productDetails.f);
            setProductType(productDetails.d);

            CoreOneTimePurchaseOfferDetails coreOneTimePurchaseOfferDetails=new CoreOneTimePurchaseOfferDetails();
            if(productDetails.a()!=null) {
                // From the object that a() returns, field a becomes the formatted price, c the
                // currency and b the micros amount.
                coreOneTimePurchaseOfferDetails.setFormattedPrice(productDetails.a().a);
                coreOneTimePurchaseOfferDetails.setPriceCurrencyCode(productDetails.a().c);
                coreOneTimePurchaseOfferDetails.setPriceAmountMicros(productDetails.a().b);
            }
            setOneTimePurchaseOfferDetails(coreOneTimePurchaseOfferDetails);
        }
    }
    /**
     * Does nothing when productDetails is null. Otherwise it sets the same five text fields as
     * setAllValuesForInApp. It replaces the subscription offers only when j holds at least one
     * entry; a null or empty j leaves the earlier list in place, which is null by default.
     */
    public void setAllValuesForSubs(QR productDetails){
        if(productDetails!=null) {
            setProductId(productDetails.c);
            setDescription(productDetails.g);
            setTitle(productDetails.e);
            setName(productDetails.f);
            setProductType(productDetails.d);


            List<CoreSubscriptionOfferDetails> coreSubscriptionOfferDetailsTemp = new ArrayList<>();
            // One scratch list serves every offer. It is cleared before each offer's phases are
            // collected and then copied into a new ArrayList before it is stored. With two offers
            // of 2 and 1 phases, the first offer keeps a list of 2 and the second a list of 1.
            // Storing the scratch list itself would leave both offers pointing at the last offer's
            // single phase.
            List<CorePricingPhase> corePricingPhasesTemp = new ArrayList<>();
            if (productDetails.j!=null && productDetails.j.size() > 0) {
                coreSubscriptionOfferDetailsTemp.clear();
                    // The cast lets the loop read j as PR elements. An element of any other type
                    // fails with ClassCastException when the loop reaches it.
                    for(PR subscriptionOfferDetails:(List<PR>) productDetails.j){
                        ArrayList<OR> pricingPhases = subscriptionOfferDetails.c.a;
                        pricingPhases.size();
                        corePricingPhasesTemp.clear();
                        for (OR pricingPhase : pricingPhases) {
                            // Null phases are skipped, so the stored list can be shorter than the
                            // source list. A source list of [phase, null, phase] yields two
                            // CorePricingPhase entries.
                            if(pricingPhase!=null){
                                CorePricingPhase corePricingPhase = new CorePricingPhase();
                                corePricingPhase.setFormattedPrice(pricingPhase.a);
                                corePricingPhase.setBillingPeriod(pricingPhase.d);
                                corePricingPhase.setPriceAmountMicros(pricingPhase.b);
                                corePricingPhase.setPriceCurrencyCode(pricingPhase.c);
                                corePricingPhase.setRecurrenceMode(pricingPhase.f);
                                corePricingPhase.setBillingCycleCount(pricingPhase.e);
                                try {
                                    // A clone is added rather than the built object. If cloning
                                    // throws, the stack trace is printed and that phase is left
                                    // out of the list.
                                    corePricingPhasesTemp.add(corePricingPhase.clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        CoreSubscriptionOfferDetails coreSubscriptionOfferDetails1= new CoreSubscriptionOfferDetails();
                        coreSubscriptionOfferDetails1.setOfferIdToken(subscriptionOfferDetails.b);
                        coreSubscriptionOfferDetails1.setOfferTags(subscriptionOfferDetails.d);
                        // b becomes the offer token and d the tag list, which is stored by
                        // reference.
                        coreSubscriptionOfferDetails1.setPricingPhases(new ArrayList<>(corePricingPhasesTemp));

                        try {
                            // Works like the phase step: if cloning throws, the trace is printed
                            // and this offer is dropped. The clone shares the phase list created
                            // just above.
                            coreSubscriptionOfferDetailsTemp.add(coreSubscriptionOfferDetails1.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Replaces any earlier offer list with the new one, whose order follows j.
                    setSubscriptionOfferDetails(coreSubscriptionOfferDetailsTemp);
            }

        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocalizedIn(List<String> localizedIn) {
        this.localizedIn = localizedIn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneTimePurchaseOfferDetails(CoreOneTimePurchaseOfferDetails coreOneTimePurchaseOfferDetails) {
        this.coreOneTimePurchaseOfferDetails = coreOneTimePurchaseOfferDetails;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSkuDetailsToken(String skuDetailsToken) {
        this.skuDetailsToken = skuDetailsToken;
    }

    public void setSubscriptionOfferDetails(List<CoreSubscriptionOfferDetails> coreSubscriptionOfferDetails) {
        this.coreSubscriptionOfferDetails = coreSubscriptionOfferDetails;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "coreProductDetails{" +
                "productId='" + productId + '\'' +
                ", type='" + productType + '\'' +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", localizedIn=" + localizedIn +
                ", skuDetailsToken='" + skuDetailsToken + '\'' +
                ", subscriptionOfferDetails=" + coreSubscriptionOfferDetails +

                '}';
    }
}
