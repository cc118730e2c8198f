/*
 * Gson-mapped, Serializable record of one font family, with getters and setters that read and
 * write its fields unchanged; corruptedCatalog is mapped under the is_corrupted_catalog key like
 * the other fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A font family: {"catalog_id","name","is_free","is_offline","webp_thumbnail_img","font_list"}.
 * corruptedCatalog marks a stored family whose font files are missing; it is not sent.
 */
public class CatalogItem implements Serializable {

    /**
     * Integer rather than int, so a missing key leaves null and callers must check before
     * unboxing.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("is_offline")
    @Expose
    private Integer isOffline;

    @SerializedName("webp_thumbnail_img")
    @Expose
    private String webpThumbnailImg;

    /**
     * Stays null until the JSON supplies font_list or setFontList is called, so getFontList can
     * return null.
     */
    @SerializedName("font_list")
    @Expose
    private ArrayList<FontItem> fontList = null;

    /**
     * Starts as FALSE on construction, and Gson replaces it only when the key is present in the
     * JSON.
     */
    @SerializedName("is_corrupted_catalog")
    @Expose
    private Boolean corruptedCatalog = Boolean.FALSE;

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public Integer getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(Integer isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * There is no setter, so this value comes only from deserialisation.
     */
    public String getWebpThumbnailImg() {
        return webpThumbnailImg;
    }

    public ArrayList<FontItem> getFontList() {
        return fontList;
    }

    public void setFontList(ArrayList<FontItem> fontList) {
        this.fontList = fontList;
    }

    public Boolean getCorruptedCatalog() {
        return corruptedCatalog;
    }

    public void setCorruptedCatalog(Boolean corruptedCatalog) {
        this.corruptedCatalog = corruptedCatalog;
    }

    /**
     * Leaves out webpThumbnailImg and corruptedCatalog; fontList is printed through each
     * FontItem's own toString.
     */
    @Override
    public String toString() {
        return "CatalogItem{catalogId=" + catalogId + ", name='" + name + "', isFree=" + isFree
                + ", isOffline=" + isOffline + ", fontList=" + fontList + "}";
    }
}
