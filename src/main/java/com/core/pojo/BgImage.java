/*
 * Describes one background image: an integer id, three image strings by size (original,
 * compressed, thumbnail) and a free flag, all read from JSON by Gson.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BgImage implements Serializable {

    @SerializedName("img_id")
    @Expose
    private Integer imgId;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    /**
     * The JSON key here is camel case "isFree", unlike the snake_case keys of the other fields; as
     * a primitive int it reads 0 when the key is absent.
     */
    @Expose
    @SerializedName("isFree")
    private int isFree;

    /**
     * The only constructor, so there is no no-arg one; Gson then creates instances without running
     * any constructor and sets only the keys present.
     */
    public BgImage(Integer imgId) {
        this.imgId = imgId;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public Integer getImgId() {
        return imgId;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getOriginalImg() {

        return originalImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }
}
