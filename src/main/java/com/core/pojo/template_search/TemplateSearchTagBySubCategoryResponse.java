/*
 * Wraps the tag search page under the JSON key data, alongside the fields inherited from
 * BaseResponse. Gson fills data when it parses the whole response.
 */
package com.core.pojo.template_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.BaseResponse;

public class TemplateSearchTagBySubCategoryResponse extends BaseResponse implements Serializable {

    /**
     * Null when the response has no data key.
     */
    @SerializedName("data")
    @Expose
    private SearchTagBySubCategoryId data;

    public SearchTagBySubCategoryId getData() {
        return data;
    }

    public void setData(SearchTagBySubCategoryId data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Template{" +
                "data=" + data +
                '}';
    }
}
