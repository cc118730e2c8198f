/*
 * Holds one paged response whose "data" object carries a list of CardObj entries, a total record
 * count, a sync time string and a next-page flag. Gson fills each field by the JSON key given in
 * @SerializedName. The outer class adds only the "data" wrapper to what BaseResponse carries.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseResponse;

public class AllSampleResponse extends BaseResponse {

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
     * Non-static inner class, so code that builds one by hand needs an enclosing instance, as in
     * response.new Data().
     */
    public class Data implements Serializable {

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;
        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;
        @SerializedName("data")
        @Expose
        private ArrayList<CardObj> data = null;

        public ArrayList<CardObj> getData() {
            return data;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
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

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }

    }
}
