/*
 * Serializable Gson model for one text element, holding its colour, size and value under
 * snake_case JSON names. Each field has a plain getter and setter and starts as null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextItem implements Serializable
{
    @SerializedName("text_color")
    @Expose
    private String textColor;
    /**
     * Boxed, so a missing text_size reads back as null, and callers should unbox it only after a
     * null check.
     */
    @SerializedName("text_size")
    @Expose
    private Integer textSize;
    @SerializedName("text_value")
    @Expose
    private String textValue;

    public String getTextColor()
    {
        return textColor;
    }

    public void setTextColor(String textColor)
    {
        this.textColor = textColor;
    }

    public Integer getTextSize()
    {
        return textSize;
    }

    public void setTextSize(Integer textSize)
    {
        this.textSize = textSize;
    }

    public String getTextValue()
    {
        return textValue;
    }

    public void setTextValue(String textValue)
    {
        this.textValue = textValue;
    }
}
