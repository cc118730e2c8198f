/*
 * Gson model of a JSON reply that carries a numeric code, a message, a cause and a list of blog
 * entries under data. Each BlogItem is built from one element of that array, with one field per
 * JSON key. Only the list is readable from the outer class, through getData. BlogItem has a getter
 * and a setter for every field, so entries can also be built or changed without JSON.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ApiResponse {

    /**
     * code, message and cause are filled from JSON, but no accessor in this class reads them.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("cause")
    @Expose
    private String cause;
    @SerializedName("data")
    @Expose
    private ArrayList<BlogItem> data = null;

    public ArrayList<BlogItem> getData() {
        return data;
    }

    /**
     * One entry of the data array. It is a non-static inner class, so each instance is tied to an
     * enclosing ApiResponse.
     */
    public class BlogItem implements Serializable {

        @SerializedName("blog_id")
        @Expose
        private Integer blogId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("subtitle")
        @Expose
        private String subtitle;
        /**
         * These five string fields carry the image variants named by their JSON keys. The class
         * never derives one from another, so each must come from the JSON or a setter.
         */
        @SerializedName("thumbnail_img")
        @Expose
        private String thumbnailImg;
        @SerializedName("webp_thumbnail_img")
        @Expose
        private String webpThumbnailImg;
        @SerializedName("webp_original_img")
        @Expose
        private String webpOriginalImg;
        @SerializedName("original_img")
        @Expose
        private String originalImg;
        @SerializedName("compressed_img")
        @Expose
        private String compressedImg;
        /**
         * Kept as the raw Integer from JSON rather than a boolean, and null when the key is
         * absent.
         */
        @SerializedName("is_active")
        @Expose
        private Integer isActive;
        /**
         * Holds whatever string the server sent under blog_json. Nothing here parses it.
         */
        @SerializedName("blog_json")
        @Expose
        private String blogJson;
        /**
         * width and height are boxed and are null when missing, so unboxing them without a check
         * throws NullPointerException.
         */
        @SerializedName("width")
        @Expose
        private Integer width;
        @SerializedName("height")
        @Expose
        private Integer height;


        public Integer getBlogId() {
            return blogId;
        }

        public String getBlogJson() {
            return blogJson;
        }

        public String getCompressedImg() {
            return compressedImg;
        }

        public Integer getHeight() {
            return height;
        }

        public Integer getIsActive() {
            return isActive;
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

        /**
         * Setters let code build or adjust an entry directly. None of them validate the values
         * they store.
         */
        public void setBlogId(Integer blogId) {
            this.blogId = blogId;
        }

        public void setBlogJson(String blogJson) {
            this.blogJson = blogJson;
        }

        public void setCompressedImg(String compressedImg) {
            this.compressedImg = compressedImg;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setIsActive(Integer isActive) {
            this.isActive = isActive;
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
    }
}
