/*
 * Gson fills width and height from their JSON keys; both are boxed Floats, so a missing key leaves
 * null and unboxing it throws NullPointerException.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A preset card size of custom_ratio.json: {"width":..,"height":..}.
 */
public class CustomRatio implements Serializable {

    @SerializedName("width")
    @Expose
    private Float width;

    @SerializedName("height")
    @Expose
    private Float height;

    public Float getWidth() {
        return width;
    }

    public Float getHeight() {
        return height;
    }
}
