/*
 * Gson model of one page of crop shapes. data holds the image list and the next-page flag. Each
 * Item gives an image id, the original image URL and an is_free flag. No setters exist, so the
 * values come only from JSON parsing.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shapes and patterns of the crop tool: {"data":{"image_list":[Item],"is_next_page":..}}.
 */
public class ShapeResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private ShapePage data;

    public ShapePage getData() {
        return data;
    }

    public static class ShapePage implements Serializable {

        /**
         * Stays null when the reply has no image_list, so callers must check it before iterating.
         */
        @SerializedName("image_list")
        @Expose
        private ArrayList<Item> imageList = null;

        /**
         * Boxed Boolean that is null when the key is absent, so unboxing it directly can throw a
         * NullPointerException.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        public ArrayList<Item> getImageList() {
            return imageList;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }
    }

    public static class Item implements Serializable {

        @SerializedName("img_id")
        @Expose
        private Integer imgId;

        @SerializedName("original_img")
        @Expose
        private String originalImg;

        /**
         * Integer flag as sent in the reply, null when the key is missing.
         */
        @SerializedName("is_free")
        @Expose
        private Integer isFree;

        public Integer getImgId() {
            return imgId;
        }

        public String getOriginalImg() {
            return originalImg;
        }

        public Integer getIsFree() {
            return isFree;
        }
    }
}
