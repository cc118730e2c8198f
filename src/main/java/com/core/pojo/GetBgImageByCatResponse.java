/*
 * Maps a category-scoped background image reply. Gson reads the JSON "data" object into the inner
 * Response, which extends BgImageList2 with the category's name, a next-page flag and a total
 * record count used for paging.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.BaseResponse;

public class GetBgImageByCatResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public class Response extends BgImageList2 {

        @SerializedName("category_name")
        @Expose
        private String categoryName;

        /**
         * This class has no setter for this field or for totalRecord, so only deserialization
         * fills them here. Both stay null when their key is absent from the reply.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public String getCategoryName() {
            return categoryName;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }

}
