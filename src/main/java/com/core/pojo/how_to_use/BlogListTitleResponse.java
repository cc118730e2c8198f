/*
 * Gson-bound text descriptor holding a colour string, a size and the text itself, with plain
 * getters and setters and no parsing.
 */
package com.core.pojo.how_to_use;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"unused,RedundantSuppression"})
public class BlogListTitleResponse implements Serializable {
    // Kept as the server's string; nothing here converts it to a colour value.
    @SerializedName("text_color")
    @Expose
    private String textColor;
    // Boxed size, null when the key is absent, so check it before unboxing.
    @SerializedName("text_size")
    @Expose
    private Integer textSize;
    @SerializedName("text_value")
    @Expose
    private String textValue;

    public String getTextColor() {
        return textColor;
    }

    public Integer getTextSize() {
        return textSize;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(Integer textSize) {
        this.textSize = textSize;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
