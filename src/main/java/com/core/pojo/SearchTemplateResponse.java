/*
 * Gson-mapped response whose data key holds one SearchTemplate, alongside whatever fields it
 * inherits from BaseResponse.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.BaseResponse;

public class SearchTemplateResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private SearchTemplate data;

    public SearchTemplate getData() {
        return data;
    }

    public void setData(SearchTemplate data) {
        this.data = data;
    }
}
