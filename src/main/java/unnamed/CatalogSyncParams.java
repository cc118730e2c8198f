/*
 * Serializable set of sync or search parameters that Gson turns into JSON under the snake_case
 * names in its annotations, with a plain getter and setter per field. The boxed fields stay null
 * until they are set, while item_count, page and is_template are primitives that start at 0.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CatalogSyncParams implements Serializable
{

    /**
     * Boxed Integer and String fields are null until set. Gson leaves null fields out of the JSON
     * by default, so an unset filter is simply absent from the request body.
     */
    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    @SerializedName("search_category")
    @Expose
    private String searchCategory;

    @SerializedName("is_free")
    @Expose
    private Integer isFree;

    @SerializedName("is_featured")
    @Expose
    private Integer isFeatured;

    @SerializedName("sub_category_id")
    @Expose
    private Integer subCategoryId;

    /**
     * A primitive, so it is always written, and an unset count goes out as 0 instead of being
     * omitted.
     */
    @SerializedName("item_count")
    @Expose
    private int itemCount;

    @SerializedName("page")
    @Expose
    private int page;

    /**
     * Kept as an int rather than a boolean, so it serializes as a number, 0 unless set.
     */
    @SerializedName("is_template")
    @Expose
    private int isTemplate;

    public Integer getCatalogId()
    {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId)
    {
        this.catalogId = catalogId;
    }

    public String getLastSyncTime()
    {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime)
    {
        this.lastSyncTime = lastSyncTime;
    }

    public Integer getIsFree()
    {
        return isFree;
    }

    public void setIsFree(Integer isFree)
    {
        this.isFree = isFree;
    }

    public Integer getIsFeatured()
    {
        return isFeatured;
    }

    public void setIsFeatured(Integer isFeatured)
    {
        this.isFeatured = isFeatured;
    }

    public Integer getSubCategoryId()
    {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId)
    {
        this.subCategoryId = subCategoryId;
    }

    public String getSearchCategory()
    {
        return searchCategory;
    }

    public void setSearchCategory(String searchCategory)
    {
        this.searchCategory = searchCategory;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public void setItemCount(int itemCount)
    {
        this.itemCount = itemCount;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public int getIsTemplate()
    {
        return isTemplate;
    }

    public void setIsTemplate(int isTemplate)
    {
        this.isTemplate = isTemplate;
    }
}
