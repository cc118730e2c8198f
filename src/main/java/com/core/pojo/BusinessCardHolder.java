/*
 * Models a saved business card together with the category it belongs to: card id, holder name,
 * front and back image strings, create and update time strings, plus category id, name, timestamps
 * and a card count. Gson maps each field from its JSON key, and the class can also go through Java
 * serialization. It declares Cloneable without overriding clone, so only the protected
 * Object.clone, a shallow field-by-field copy, applies.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessCardHolder implements Serializable, Cloneable {

    /**
     * Both ids start at 0 rather than null; Gson builds this class through its implicit no-arg
     * constructor, so a key missing from the JSON leaves 0.
     */
    @SerializedName("card_id")
    @Expose
    private Integer cardId=0;
    @SerializedName("cat_id")
    @Expose
    private Integer categoryId=0;
    @SerializedName("cat_name")
    @Expose
    private String categoryName;
    @SerializedName("card_holder_name")
    @Expose
    private String cardHolderName;
    @SerializedName("img_card_front")
    @Expose
    private String imgCardFront;
    /**
     * The JSON key has a capital B ("img_card_Back") while the front key is all lower case; Gson
     * matches keys exactly, so the spelling must stay as it is.
     */
    @SerializedName("img_card_Back")
    @Expose
    private String imgCardBack;
    /**
     * Times are kept as the raw strings received; nothing here parses them.
     */
    @SerializedName("create_time")
    @Expose
    private String createTime;
    @SerializedName("update_time")
    @Expose
    private String updateTime;
    @SerializedName("cat_create_time")
    @Expose
    private String categoryCreateTime;
    @SerializedName("cat_update_time")
    @Expose
    private String categoryUpdateTime;
    /**
     * Boxed Integer with no default, so it is null unless the JSON supplies "total_card".
     */
    @SerializedName("total_card")
    @Expose
    private Integer totalCards;

    public String getCardHolderName() {
        return cardHolderName;
    }

    public Integer getCardId() {
        return cardId;
    }

    public String getCategoryCreateTime() {
        return categoryCreateTime;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryUpdateTime() {
        return categoryUpdateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgCardBack() {
        return imgCardBack;
    }

    public String getImgCardFront() {
        return imgCardFront;
    }

    public Integer getTotalCards() {
        return totalCards;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public void setCategoryCreateTime(String categoryCreateTime) {
        this.categoryCreateTime = categoryCreateTime;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryUpdateTime(String categoryUpdateTime) {
        this.categoryUpdateTime = categoryUpdateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgCardBack(String imgCardBack) {
        this.imgCardBack = imgCardBack;
    }

    public void setImgCardFront(String imgCardFront) {
        this.imgCardFront = imgCardFront;
    }

    public void setTotalCards(Integer totalCards) {
        this.totalCards = totalCards;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints the card fields plus category id and name only; the category timestamps and
     * totalCards are not included.
     */
    @Override
    public String toString() {
        return "BusinessCardHolder{" +
                "cardId=" + cardId +
                ", categoryId=" + categoryId +
                ", categoryName='" + categoryName + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", imgCardFront='" + imgCardFront + '\'' +
                ", imgCardBack='" + imgCardBack + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
