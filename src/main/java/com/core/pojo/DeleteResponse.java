/*
 * Reports deleted items as two lists of integer ids, one for JSON templates and one for catalogs,
 * nested under the "data" key of a BaseResponse. Each list is null when its key is missing, so
 * callers can tell an empty list from an absent one.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.BaseResponse;

public class DeleteResponse extends BaseResponse {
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
     * Non-static inner class; building one by hand needs an enclosing DeleteResponse instance.
     */
    public class Data implements Serializable {

        @SerializedName("json_id_list")
        @Expose
        private ArrayList<Integer> jsonIdList = null;
        @SerializedName("catalog_id_list")
        @Expose
        private ArrayList<Integer> catalogIdList = null;

        public ArrayList<Integer> getCatalogIdList() {
            return catalogIdList;
        }

        public ArrayList<Integer> getJsonIdList() {
            return jsonIdList;
        }

        public void setCatalogIdList(ArrayList<Integer> catalogIdList) {
            this.catalogIdList = catalogIdList;
        }

        public void setJsonIdList(ArrayList<Integer> jsonIdList) {
            this.jsonIdList = jsonIdList;
        }
    }
}
