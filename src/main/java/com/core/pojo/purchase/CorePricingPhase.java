/*
 * Describes one pricing phase of a subscription offer: price, currency, display text, billing
 * period, recurrence mode and cycle count. CoreProductDetails.setAllValuesForSubs builds one
 * instance per non-null source phase through the setters and stores a clone of it in the offer's
 * phase list. Gson can fill the same fields from JSON. clone copies field by field and shares the
 * same String, Long and Integer objects, which are immutable, so changing a field on the copy
 * never affects the original.
 */
package com.core.pojo.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CorePricingPhase implements Serializable , Cloneable{
    @SerializedName("priceAmountMicros")
    @Expose
    private Long priceAmountMicros;
    @SerializedName("priceCurrencyCode")
    @Expose
    private String priceCurrencyCode;
    @SerializedName("formattedPrice")
    @Expose
    private String formattedPrice;
    @SerializedName("billingPeriod")
    @Expose
    private String billingPeriod;
    @SerializedName("recurrenceMode")
    @Expose
    private Integer recurrenceMode;
    /**
     * Starts at 0 rather than null. An instance whose count was never set, or one Gson built
     * through the no-arg constructor from JSON without this key, reports 0. setBillingCycleCount
     * can still store null.
     */
    @SerializedName("billingCycleCount")
    @Expose
    private Integer billingCycleCount=0;

    public Integer getBillingCycleCount() {
        return billingCycleCount;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public Long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public Integer getRecurrenceMode() {
        return recurrenceMode;
    }

    public void setBillingCycleCount(Integer billingCycleCount) {
        this.billingCycleCount = billingCycleCount;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public void setPriceAmountMicros(Long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setRecurrenceMode(Integer recurrenceMode) {
        this.recurrenceMode = recurrenceMode;
    }

    @Override
    public String toString() {
        return "\n PricingPhase{" +
                "priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", formattedPrice='" + formattedPrice + '\'' +
                ", billingPeriod='" + billingPeriod + '\'' +
                ", recurrenceMode=" + recurrenceMode +
                ", billingCycleCount=" + billingCycleCount +
                '}';
    }

    /**
     * super.clone already copies every field, so the assignments below set the same values again
     * and the result is a plain shallow copy. Object.clone does not throw for a class that
     * implements Cloneable, but callers must still catch the checked exception.
     */
    @Override
    public CorePricingPhase clone() throws CloneNotSupportedException {
        CorePricingPhase pricingPhase = (CorePricingPhase) super.clone();
        pricingPhase.priceAmountMicros=priceAmountMicros;
        pricingPhase.priceCurrencyCode=priceCurrencyCode;
        pricingPhase.formattedPrice=formattedPrice;
        pricingPhase.billingPeriod=billingPeriod;
        pricingPhase.recurrenceMode=recurrenceMode;
        pricingPhase.billingCycleCount=billingCycleCount;
        return pricingPhase;
    }
}
