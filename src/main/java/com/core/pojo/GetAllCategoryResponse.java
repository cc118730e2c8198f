/*
 * Carries the category list answer: under "data" sit a list of Category, a total record count and
 * a last sync time string. The outer class declares Serializable itself. Data is a non-static
 * inner class, so hand-built instances need an enclosing response.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseResponse;

public class GetAllCategoryResponse extends BaseResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data implements Serializable {

        @SerializedName("category_list")
        @Expose
        private ArrayList<Category> categoryList = null;
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;
        /**
         * Kept as the raw string from the server; nothing here parses or compares it.
         */
        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        public ArrayList<Category> getCategoryList() {
            return categoryList;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        /**
         * Boxed, so null when the key is absent.
         */
        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setCategoryList(ArrayList<Category> categoryList) {
            this.categoryList = categoryList;
        }

        public void setLastSyncTime(String lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }
    }
}
