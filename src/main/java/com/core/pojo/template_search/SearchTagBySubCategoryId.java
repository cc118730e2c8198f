/*
 * Holds one page of tag search results, which Gson fills from the JSON keys is_next_page,
 * total_record and tag_list. Callers read the getters once parsing is done.
 */
package com.core.pojo.template_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchTagBySubCategoryId implements Serializable {

    /**
     * Boxed types let a missing JSON key stay null, so callers must null-check before unboxing.
     */
    @SerializedName("is_next_page")
    @Expose
    private Boolean isNextPage;
    @Expose
    @SerializedName("total_record")
    private Integer totalRecord;
    /**
     * Stays null when the JSON has no tag_list key, rather than becoming an empty list.
     */
    @SerializedName("tag_list")
    @Expose
    private ArrayList<TagList> tagList = null;

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    public ArrayList<TagList> getTagList() {
        return tagList;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setIsNextPage(Boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public void setTagList(ArrayList<TagList> tagList) {
        this.tagList = tagList;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    @Override
    public String toString() {
        return "Template{" +
                "totalRecord=" + totalRecord +
                ", isNextPage='" + isNextPage + '\'' +
                ", tagList='" + tagList + '\'' +
                '}';
    }
}
