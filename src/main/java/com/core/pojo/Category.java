/*
 * Describes one catalog category from the server: ids, a name, image strings at three sizes, free,
 * featured and offline flags, an offline JSON string, an update time and a gradient id. Gson fills
 * it through the no-arg constructor. The two other constructors let local code build entries
 * either with offline content or with a gradient id. Field names mix camelCase and snake_case, and
 * each accessor keeps the field's own spelling, as in getIs_offline and getGradient_id.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;
    /**
     * Boxed and without a default, so null means the key was absent; check for null before
     * unboxing.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer is_offline;
    /**
     * Holds a JSON document as a plain string; nothing here parses it.
     */
    @SerializedName("offline_json")
    @Expose
    private String offline_json;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Set by the three-argument constructor or from the JSON key "gradient_id"; null otherwise.
     */
    @SerializedName("gradient_id")
    @Expose
    private Integer gradient_id;

    /**
     * Gson uses this no-arg constructor, and no field has an initializer, so every key absent from
     * the JSON stays null.
     */
    public Category() {
    }

    /**
     * Builds an offline entry; ids, images, flags other than is_offline, and gradient_id stay
     * null.
     */
    public Category(Integer catalogId, String name, Integer is_offline, String offline_json) {
        this.catalogId = catalogId;
        this.name = name;
        this.is_offline = is_offline;
        this.offline_json = offline_json;
    }

    /**
     * Builds a gradient entry; is_offline and offline_json stay null here, so code reading them
     * must allow for null.
     */
    public Category(Integer catalogId, String name, Integer gradient_id) {
        this.catalogId = catalogId;
        this.name = name;
        this.gradient_id = gradient_id;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public Integer getGradient_id() {
        return gradient_id;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIs_offline() {
        return is_offline;
    }

    public String getName() {
        return name;
    }

    public String getOffline_json() {
        return offline_json;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setGradient_id(Integer gradient_id) {
        this.gradient_id = gradient_id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsFeatured(Integer isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIs_offline(Integer is_offline) {
        this.is_offline = is_offline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffline_json(String offline_json) {
        this.offline_json = offline_json;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Prints every field except updatedAt.
     */
    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", catalogId=" + catalogId +
                ", name='" + name + '\'' +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", originalImg='" + originalImg + '\'' +
                ", isFree=" + isFree +
                ", isFeatured=" + isFeatured +
                ", is_offline=" + is_offline +
                ", offline_json='" + offline_json + '\'' +
                ", gradient_id=" + gradient_id +
                '}';
    }
}
