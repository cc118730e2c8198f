/*
 * Serializable data holder for one catalog entry, mapped to and from JSON by Gson through the
 * snake_case names in its annotations, with a plain getter and setter per field. The
 * three-argument constructor fills only id, name and thumbnail. The no-arg constructor lets Gson
 * create an instance before it fills the fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CatalogItem2 implements Serializable
{
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("thumbnail_img")
    @Expose
    private String thumbnailImg;

    @SerializedName("original_img")
    @Expose
    private String originalImg;

    @SerializedName("compressed_img")
    @Expose
    private String compressedImg;

    /**
     * Kept as a nullable Integer rather than a boolean, so a missing value reads back as null and
     * callers must handle null before unboxing or comparing it to a number.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    @SerializedName("category_id")
    @Expose
    private Integer categoryId;

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    /**
     * Starts as null, not as an empty list, so callers must null-check it before iterating when
     * the JSON had no image_list.
     */
    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageItem> imageList = null;

    /**
     * A primitive that defaults to false, yet it is still serialized under is_offline, so a value
     * set locally travels with the JSON.
     */
    @SerializedName("is_offline")
    @Expose
    private boolean isOffline = false;

    public Integer getCatalogId()
    {
        return catalogId;
    }

    public String getName()
    {
        return name;
    }

    public String getThumbnailImg()
    {
        return thumbnailImg;
    }

    public String getOriginalImg()
    {
        return originalImg;
    }

    public Integer getIsFree()
    {
        return isFree;
    }

    public Integer getIsFeatured()
    {
        return isFeatured;
    }

    public Integer getCategoryId()
    {
        return categoryId;
    }

    public Integer getSubCategoryId()
    {
        return subCategoryId;
    }

    public String getCompressedImg()
    {
        return compressedImg;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this item.
     */
    public ArrayList<ImageItem> getImageList()
    {
        return imageList;
    }

    public void setCatalogId(Integer catalogId)
    {
        this.catalogId = catalogId;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setThumbnailImg(String thumbnailImg)
    {
        this.thumbnailImg = thumbnailImg;
    }

    public void setOriginalImg(String originalImg)
    {
        this.originalImg = originalImg;
    }

    public void setIsFree(Integer isFree)
    {
        this.isFree = isFree;
    }

    public void setIsFeatured(Integer isFeatured)
    {
        this.isFeatured = isFeatured;
    }

    public void setCategoryId(Integer categoryId)
    {
        this.categoryId = categoryId;
    }

    public void setSubCategoryId(Integer subCategoryId)
    {
        this.subCategoryId = subCategoryId;
    }

    public void setImageList(ArrayList<ImageItem> imageList)
    {
        this.imageList = imageList;
    }

    public void setCompressedImg(String compressedImg)
    {
        this.compressedImg = compressedImg;
    }

    public boolean isOffline()
    {
        return isOffline;
    }

    public void setOffline(boolean offline)
    {
        isOffline = offline;
    }

    /**
     * Leaves every other field at its default, so getters such as getIsFree return null until they
     * are set.
     */
    public CatalogItem2(Integer catalogId, String name, String thumbnailImg)
    {
        this.catalogId = catalogId;
        this.name = name;
        this.thumbnailImg = thumbnailImg;
    }

    public CatalogItem2()
    {
    }
}
