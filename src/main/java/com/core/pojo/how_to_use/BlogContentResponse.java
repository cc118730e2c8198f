/*
 * Gson-bound response for blog content, with status fields (cause, code, message) and a "data"
 * array of Datum entries. Each Datum carries a blog's id, texts, image variants, size and active
 * flag. The class only maps JSON fields to getters and setters and runs no checks.
 */
package com.core.pojo.how_to_use;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused,RedundantSuppression")
public class BlogContentResponse {

    /**
     * Text the server sends with the response; this class does not read or interpret it.
     */
    @SerializedName("cause")
    @Expose
    private String cause;
    /**
     * Boxed status code, null when the key is missing, so compare it with equals or check for null
     * before unboxing.
     */
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * Here "data" is a plain array, unlike BlogListResponse, where "data" is an object wrapping a
     * "result" array. It stays null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Datum> data = null;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public void setData(java.util.ArrayList<Datum> data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    /**
     * Non-static inner class, one per element of the "data" array.
     */
    public class Datum implements Serializable {

        @SerializedName("blog_id")
        @Expose
        private Integer blogId;
        /**
         * Kept as an unparsed string; nothing in this class turns it into objects.
         */
        @SerializedName("blog_json")
        @Expose
        private String blogJson;
        /**
         * The three plain image fields (compressed, original, thumbnail) are separate strings with
         * no fallback between them, so each may be null on its own.
         */
        @SerializedName("compressed_img")
        @Expose
        private String compressedImg;
        /**
         * Boxed height and width are independent of the image strings and null when absent.
         */
        @SerializedName("height")
        @Expose
        private Integer height;
        /**
         * An integer flag, not a Boolean, so callers compare against numbers rather than true or
         * false.
         */
        @SerializedName("is_active")
        @Expose
        private Integer isActive;
        @SerializedName("original_img")
        @Expose
        private String originalImg;
        @SerializedName("subtitle")
        @Expose
        private String subtitle;
        @SerializedName("thumbnail_img")
        @Expose
        private String thumbnailImg;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * The webp variants sit beside the plain image fields and are never derived from them.
         */
        @SerializedName("webp_original_img")
        @Expose
        private String webpOriginalImg;
        @SerializedName("webp_thumbnail_img")
        @Expose
        private String webpThumbnailImg;
        @SerializedName("width")
        @Expose
        private Integer width;

        public Integer getBlogId() {
            return blogId;
        }

        public void setBlogId(Integer blogId) {
            this.blogId = blogId;
        }

        public String getBlogJson() {
            return blogJson;
        }

        public void setBlogJson(String blogJson) {
            this.blogJson = blogJson;
        }

        public String getCompressedImg() {
            return compressedImg;
        }

        public void setCompressedImg(String compressedImg) {
            this.compressedImg = compressedImg;
        }

        public Integer getHeight() {
            return height;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public Integer getIsActive() {
            return isActive;
        }

        public void setIsActive(Integer isActive) {
            this.isActive = isActive;
        }

        public String getOriginalImg() {
            return originalImg;
        }

        public void setOriginalImg(String originalImg) {
            this.originalImg = originalImg;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getThumbnailImg() {
            return thumbnailImg;
        }

        public void setThumbnailImg(String thumbnailImg) {
            this.thumbnailImg = thumbnailImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWebpOriginalImg() {
            return webpOriginalImg;
        }

        public void setWebpOriginalImg(String webpOriginalImg) {
            this.webpOriginalImg = webpOriginalImg;
        }

        public String getWebpThumbnailImg() {
            return webpThumbnailImg;
        }

        public void setWebpThumbnailImg(String webpThumbnailImg) {
            this.webpThumbnailImg = webpThumbnailImg;
        }

        public Integer getWidth() {
            return width;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

    }
}
