/*
 * Wraps a single list of CustomRatio entries read from the JSON key "customRatio"; the list is
 * null until set or present in the input.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomRatioList implements Serializable {

    @SerializedName("customRatio")
    @Expose
    private ArrayList<CustomRatio> customRatio = null;

    public ArrayList<CustomRatio> getCustomRatio() {
        return customRatio;
    }

    public void setCustomRatio(ArrayList<CustomRatio> customRatio) {
        this.customRatio = customRatio;
    }

}
