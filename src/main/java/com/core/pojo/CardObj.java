/*
 * Represents one card template entry from the server: ids, a name, image strings at three sizes,
 * width and height, free, featured, offline and cache flags, multi-page fields and an updated-at
 * string. Template content arrives either as a json_list array or as a single "data" object, read
 * through getJsonListObj and getJsonData. Gson fills fields by their JSON keys. The extra
 * constructors let local code build partial entries from a catalog id and name, or from a json id
 * alone.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CardObj implements Serializable {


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

    /**
     * Null until set or present in the JSON, which callers can tell apart from an empty list.
     */
    @SerializedName("json_list")
    @Expose
    private ArrayList<JsonListObj> jsonListObj = null;

    /**
     * Defaults to 0. Field initializers run in every constructor before its body, so all four
     * constructors keep this value, and Gson keeps it when the key is absent.
     */
    @SerializedName("is_cache")
    @Expose
    private Integer is_cache = 0;

    @SerializedName("json_id")
    @Expose
    private Integer jsonId;

    /**
     * Primitive floats, so an absent key reads 0 rather than null; code dividing by width or
     * height has to allow for 0.
     */
    @Expose
    @SerializedName("width")
    private float width;

    @Expose
    @SerializedName("height")
    private float height;

    @SerializedName("sample_image")
    @Expose
    private String sampleImage;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    /**
     * Both page strings start as empty strings rather than null and keep that value when the key
     * is absent.
     */
    @SerializedName("multiple_images")
    @Expose
    private String multipleImages = "";

    @SerializedName("pages_sequence")
    @Expose
    private String pagesSequence = "";

    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;

    /**
     * Defaults to 0 like is_cache, so it stays non-null unless set otherwise.
     */
    @SerializedName("is_offline")
    @Expose
    private Integer isOffline = 0;

    /**
     * The field is named data while its accessors are getJsonData and setJsonData; Gson matches on
     * the key "data".
     */
    @SerializedName("data")
    @Expose
    private JsonListObj data;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;



    /**
     * Gson uses this no-arg constructor, which is why the defaults above survive deserialization
     * when keys are absent.
     */
    public CardObj() {
    }

    /**
     * Builds a partial entry with only name and catalog id; every other boxed field stays null
     * except the defaulted ones.
     */
    public CardObj(String name, Integer catalogId) {
        this.name = name;
        this.catalogId = catalogId;
    }

    /**
     * Builds an entry identified only by json id, with every other field at its default.
     */
    public CardObj(Integer jsonId) {
        this.jsonId = jsonId;
    }

    /**
     * Same as the name-and-catalog form plus a thumbnail string; here the catalog id comes first
     * in the argument list.
     */
    public CardObj(Integer catalogId, String name, String thumbnailImg) {
        this.catalogId = catalogId;
        this.name = name;
        this.thumbnailImg = thumbnailImg;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public float getHeight() {
        return height;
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

    public Integer getIsOffline() {
        return isOffline;
    }

    public Integer getIs_cache() {
        return is_cache;
    }

    public JsonListObj getJsonData() {
        return data;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public ArrayList<JsonListObj> getJsonListObj() {
        return jsonListObj;
    }

    public String getMultipleImages() {
        return multipleImages;
    }

    public String getName() {
        return name;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getPagesSequence() {
        return pagesSequence;
    }

    public String getSampleImage() {
        return sampleImage;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public float getWidth() {
        return width;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setCompressedImg(String compressedImg) {
        this.compressedImg = compressedImg;
    }

    public void setHeight(float height) {
        this.height = height;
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

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    public void setIs_cache(Integer is_cache) {
        this.is_cache = is_cache;
    }

    public void setJsonData(JsonListObj data) {
        this.data = data;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public void setJsonListObj(ArrayList<JsonListObj> jsonListObj) {
        this.jsonListObj = jsonListObj;
    }

    public void setMultipleImages(String multipleImages) {
        this.multipleImages = multipleImages;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setPagesSequence(String pagesSequence) {
        this.pagesSequence = pagesSequence;
    }

    public void setSampleImage(String sampleImage) {
        this.sampleImage = sampleImage;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Omits width, height, isOffline and updatedAt; jsonListObj and data print through
     * String.valueOf, so null shows as "null".
     */
    @Override
    public String toString() {
        return "CardObj{" +
                "id=" + id +
                ", catalogId=" + catalogId +
                ", name='" + name + '\'' +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", originalImg='" + originalImg + '\'' +
                ", jsonListObj=" + jsonListObj +
                ", is_cache=" + is_cache +
                ", jsonId=" + jsonId +
                ", sampleImage='" + sampleImage + '\'' +
                ", isFree=" + isFree +
                ", isFeatured=" + isFeatured +
                ", multipleImages=" + multipleImages +
                ", pagesSequence=" + pagesSequence +
                ", totalPages=" + totalPages +
                ", data=" + data +
                '}';
    }
}
