/*
 * Gson-bound response for featured samples, extending BaseResponse with one "data" object. That
 * object holds another "data" array of CardObj plus paging fields, so the JSON path to the cards
 * is data.data.
 */
package com.core.pojo.featured;

import com.core.pojo.CardObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseResponse;

@SuppressWarnings("unused")
public class FeaturedSampleResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;


    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class holding the paging payload.
     */
    public class Data implements Serializable {

        /**
         * Same key as the outer field. It stays null when the array is missing from the JSON.
         */
        @SerializedName("data")
        @Expose
        private ArrayList<CardObj> data = null;
        /**
         * Boxed Boolean that is null when the key is absent, so unboxing it without a check
         * throws.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;
        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;
        /**
         * Kept as the raw string from the server; nothing here joins it to any image path.
         */
        @SerializedName("prefix_url")
        @Expose
        private String prefixUrl;
        /**
         * Boxed count, null when absent.
         */
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;


        public ArrayList<CardObj> getData() {
            return data;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public String getPrefixUrl() {
            return prefixUrl;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setData(ArrayList<CardObj> data) {
            this.data = data;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public void setLastSyncTime(String lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
        }

        public void setPrefixUrl(String prefixUrl) {
            this.prefixUrl = prefixUrl;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }
    }

}
