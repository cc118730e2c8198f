/*
 * Gson model of one catalog image, mapped by the key names shown; being Serializable, it can be
 * put into a Bundle.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image of a sticker or background catalog: {"img_id","catalog_id","original_img",
 * "compressed_img","thumbnail_img","is_free"}.
 */
public class ImageItem implements Serializable {

    /**
     * Boxed Integers stay null when a key is missing from the JSON, so callers must check them
     * before unboxing.
     */
    @SerializedName("img_id")
    @Expose
    private Integer imgId;

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("original_img")
    @Expose
    private String originalImg;

    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;

    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    public Integer getImgId() {
        return imgId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public String getCompressedImg() {
        return compressedImg;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    /**
     * May be null; compare with equals, since == on Integer objects is reliable only for cached
     * small values.
     */
    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }
}
