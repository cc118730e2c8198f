/*
 * Carries a background setting as an image string, a color string and an integer status, each
 * mapped to a JSON key by Gson. setAllValues copies one instance's look into another, and clone
 * gives an independent copy.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackgroundJson implements Serializable, Cloneable {
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("background_image")
    @Expose
    private String backgroundImage;
    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Copies only image and color, so status keeps its current value; a null bgJson throws
     * NullPointerException.
     */
    public void setAllValues(BackgroundJson bgJson) {
        setBackgroundImage(bgJson.getBackgroundImage());
        setBackgroundColor(bgJson.getBackgroundColor());
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BackgroundJson{" +
                "backgroundImage='" + backgroundImage + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * super.clone already copies every field, and the explicit assignments repeat that. All three
     * fields are immutable types (String, Integer), so the copy shares no mutable state with the
     * original.
     */
    @Override
    public BackgroundJson clone() throws CloneNotSupportedException {
        BackgroundJson bgJson =  (BackgroundJson) super.clone();
        bgJson.backgroundImage=this.backgroundImage;
        bgJson.backgroundColor=this.backgroundColor;
        bgJson.status=this.status;
        return bgJson;
    }
}
