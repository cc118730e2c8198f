/*
 * Holds the price of a one-time purchase as three plain values. Gson can fill them from JSON keys
 * matching each @SerializedName, or CoreProductDetails.setAllValuesForInApp can fill them through
 * the setters. Any of the fields can be null when the source gave no price.
 */
package com.core.pojo.purchase;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoreOneTimePurchaseOfferDetails implements Serializable {
    @SerializedName("priceAmountMicros")
    @Expose
    private Long priceAmountMicros;
    @SerializedName("priceCurrencyCode")
    @Expose
    private String priceCurrencyCode;
    @SerializedName("formattedPrice")
    @Expose
    private String formattedPrice;

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public Long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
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

    @Override
    public String toString() {
        return "CoreOneTimePurchaseOfferDetails{" +
                "priceAmountMicros=" + priceAmountMicros +
                ", priceCurrencyCode='" + priceCurrencyCode + '\'' +
                ", formattedPrice='" + formattedPrice + '\'' +
                '}';
    }
}
