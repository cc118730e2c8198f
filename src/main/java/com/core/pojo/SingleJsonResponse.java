/*
 * Gson-mapped response whose data key holds an inner Data object carrying the raw json_data
 * payload, a prefix_url string and a pages_sequence string.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import unnamed.BaseResponse;

public class SingleJsonResponse extends BaseResponse {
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

        /**
         * Typed as Object, so Gson fills it with its generic structures (maps, lists, strings,
         * numbers as Double, booleans) and callers must convert it themselves.
         */
        @SerializedName("json_data")
        @Expose
        private Object jsonData;
        @SerializedName("prefix_url")
        @Expose
        private String prefixUrl;
        /**
         * Starts as the empty string when a Data object is constructed normally; setPagesSequence
         * can still store null.
         */
        @SerializedName("pages_sequence")
        @Expose
        private String pagesSequence = "";

        public Object getJsonData() {
            return jsonData;
        }

        public String getPagesSequence() {
            return pagesSequence;
        }

        public String getPrefixUrl() {
            return prefixUrl;
        }

        public void setJsonData(Object jsonData) {
            this.jsonData = jsonData;
        }

        public void setPagesSequence(String pagesSequence) {
            this.pagesSequence = pagesSequence;
        }

        public void setPrefixUrl(String prefixUrl) {
            this.prefixUrl = prefixUrl;
        }

    }
}
