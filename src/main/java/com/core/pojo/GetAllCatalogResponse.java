/*
 * Carries one page of catalog data: a next-page flag, a total record count, a list of CatalogObj
 * and a list of AdData read from "link_list". The Java field is named response but maps to the
 * JSON key "data".
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.AdData;
import unnamed.BaseResponse;

public class GetAllCatalogResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Non-static inner class. isNextPage and totalRecord have getters but no setters, so only Gson
     * or other reflection assigns them.
     */
    public class Response implements Serializable {

        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;
        @SerializedName("category_list")
        @Expose
        private ArrayList<CatalogObj> catalogList = null;
        @SerializedName("link_list")
        @Expose
        private ArrayList<AdData> advertiseList = null;

        public ArrayList<AdData> getAdvertiseList() {
            return advertiseList;
        }

        public ArrayList<CatalogObj> getCatalogList() {
            return catalogList;
        }

        /**
         * Boxed Boolean that is null when the key is absent, so unboxing it directly throws
         * NullPointerException.
         */
        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setAdvertiseList(ArrayList<AdData> advertiseList) {
            this.advertiseList = advertiseList;
        }

        public void setCatalogList(ArrayList<CatalogObj> catalogList) {
            this.catalogList = catalogList;
        }

    }
}
