/*
 * One blog entry in a list result, bound to JSON by Gson. It carries blog, json and catalog ids,
 * image variants, size, texts, an active flag and a gradient id. Fields are filled by Gson or by
 * setters after construction. toString prints every field for logging.
 */
package com.core.pojo.how_to_use;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused,RedundantSuppression")
public class BlogListResult implements Serializable {
    /**
     * Boxed ids, each null when absent; blogId is the only field the constructor sets.
     */
    @SerializedName("blog_id")
    @Expose
    private Integer blogId;
    @SerializedName("json_id")
    @Expose
    private Integer jsonId;
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;
    /**
     * Plain and webp image variants are separate strings with no fallback between them.
     */
    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;
    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;
    @SerializedName("original_img")
    @Expose
    private String originalImg;
    @SerializedName("webp_original_img")
    @Expose
    private String webpOriginalImg;
    @SerializedName("webp_thumbnail_img")
    @Expose
    private String webpThumbnailImg;
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("width")
    @Expose
    private Integer width;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    /**
     * An integer flag rather than a Boolean.
     */
    @SerializedName("is_active")
    @Expose
    private Integer isActive;
    /**
     * Keeps the JSON key's underscore in the field and accessor names, unlike the camel-case
     * fields above.
     */
    @SerializedName("gradient_id")
    @Expose
    private Integer gradient_id;


    /**
     * The only constructor takes just a blog id, so an entry built by hand has every other field
     * null until its setters run.
     */
    public BlogListResult(Integer blogId) {
        this.blogId = blogId;
    }

    public Integer getBlogId() {
        return blogId;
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

    public Integer getHeight() {
        return height;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public String getTitle() {
        return title;
    }

    public String getWebpOriginalImg() {
        return webpOriginalImg;
    }

    public String getWebpThumbnailImg() {
        return webpThumbnailImg;
    }

    public Integer getWidth() {
        return width;
    }

    public void setBlogId(Integer blogId) {
        this.blogId = blogId;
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

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebpOriginalImg(String webpOriginalImg) {
        this.webpOriginalImg = webpOriginalImg;
    }

    public void setWebpThumbnailImg(String webpThumbnailImg) {
        this.webpThumbnailImg = webpThumbnailImg;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Labels mix JSON-style names (blog_id, webp_original_img, is_active) with field names, and
     * only the image strings are quoted. With blogId 7 and everything else null, output begins
     * "BlogListResult{blog_id=7, jsonId=null, catalogId=null, thumbnailImg='null'".
     */
    @Override
    public String toString() {
        return "BlogListResult{" +
                "blog_id=" + blogId +
                ", jsonId=" + jsonId +
                ", catalogId=" + catalogId +
                ", thumbnailImg='" + thumbnailImg + '\'' +
                ", compressedImg='" + compressedImg + '\'' +
                ", originalImg='" + originalImg + '\'' +
                ", webp_original_img='" + webpOriginalImg + '\'' +
                ", webp_thumbnail_img='" + webpThumbnailImg + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", title=" + title +
                ", subtitle=" + subtitle +
                ", is_active=" + isActive +
                ", gradient_id=" + gradient_id +
                '}';
    }
}
