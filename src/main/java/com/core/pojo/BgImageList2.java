/*
 * Gson binds the JSON "image_list" array to imageList; when the key is missing the list stays
 * null, so callers must check it before iterating.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The images of a background catalog under "image_list".
 */
public class BgImageList2 implements Serializable {

    @SerializedName("image_list")
    @Expose
    private ArrayList<BgImage> imageList = null;

    public ArrayList<BgImage> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<BgImage> imageList) {
        this.imageList = imageList;
    }
}
