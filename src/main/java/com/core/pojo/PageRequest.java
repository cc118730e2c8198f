/*
 * Gson-mapped request object whose fields carry paging values (page, item_count), ids and filters
 * under snake_case JSON keys; callers set only the fields they need and leave the rest null.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PageRequest implements Serializable {
    /**
     * Boxed Integer and String fields start as null, and under Gson's default settings a null
     * field is left out of the JSON it writes, so an unset filter is simply absent from the
     * request.
     */
    @Expose
    @SerializedName("json_id")
    private Integer jsonId;
    @Expose
    @SerializedName("page")
    private Integer page;
    @Expose
    @SerializedName("item_count")
    private Integer itemCount;
    @Expose
    @SerializedName("is_cache_enable")
    private Integer isCacheEnable;
    /**
     * Kept as a String; nothing here parses or formats it, so the caller's text is sent unchanged.
     */
    @Expose
    @SerializedName("last_sync_time")
    private String lastSyncTime;
    @Expose
    @SerializedName("platform")
    private Integer platform;
    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    /**
     * Explicitly null until setAdvIdList is called; the getter hands back the caller's own list,
     * not a copy, so changes through either reference are shared.
     */
    @Expose
    @SerializedName("advertise_id_list")
    private ArrayList<Integer> advIdList = null;
    @Expose
    @SerializedName("sub_category_id")
    private Integer subCategoryId;

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    /**
     * A primitive int defaulting to 1, so unlike the boxed fields it is always written, as 1
     * unless setIsTemplate changed it.
     */
    @Expose
    @SerializedName("is_template")
    private int isTemplate = 1;

    @Expose
    @SerializedName("search_category")
    private String searchCategory;
    @Expose
    @SerializedName("blog_id")
    private Integer blogId;
    @Expose
    @SerializedName("catalog_id")
    private Integer catalogId;

    @Expose
    @SerializedName("country_code")
    private String countryCode;

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Integer getBlogId() {
        return blogId;
    }

    public void setBlogId(Integer blogId) {
        this.blogId = blogId;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    public int getIsTemplate() {
        return isTemplate;
    }

    public void setIsTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    public ArrayList<Integer> getAdvIdList() {
        return advIdList;
    }

    public void setAdvIdList(ArrayList<Integer> advIdList) {
        this.advIdList = advIdList;
    }

    public Integer getJsonId() {
        return jsonId;
    }

    public void setJsonId(Integer jsonId) {
        this.jsonId = jsonId;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getItemCount() {
        return itemCount;
    }

    public void setItemCount(Integer itemCount) {
        this.itemCount = itemCount;
    }

    public Integer getIsCacheEnable() {
        return isCacheEnable;
    }

    public void setIsCacheEnable(Integer isCacheEnable) {
        this.isCacheEnable = isCacheEnable;
    }

    public String getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
