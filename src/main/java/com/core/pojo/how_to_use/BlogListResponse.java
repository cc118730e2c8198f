/*
 * Gson-bound response for a blog list: status fields plus a "data" object. That object holds the
 * paging flag, the total count and a "result" array of BlogListResult. The path to the entries is
 * therefore data.result.
 */
package com.core.pojo.how_to_use;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused,RedundantSuppression")
public class BlogListResponse {
    @SerializedName("cause")
    @Expose
    private String cause;
    @SerializedName("code")
    @Expose
    private Integer code;
    /**
     * An object, not an array, unlike the "data" field in BlogContentResponse.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    /**
     * Non-static inner class for the paged payload.
     */
    public class Data implements Serializable {

        /**
         * Boxed Boolean, null when the key is absent, so check it before unboxing.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;
        /**
         * Null when the "result" key is missing, and distinct from an empty array.
         */
        @SerializedName("result")
        @Expose
        private ArrayList<BlogListResult> result = null;
        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public void setIsNextPage(Boolean isNextPage) {
            this.isNextPage = isNextPage;
        }

        public ArrayList<BlogListResult> getResult() {
            return result;
        }

        public void setResult(ArrayList<BlogListResult> result) {
            this.result = result;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(Integer totalRecord) {
            this.totalRecord = totalRecord;
        }

    }
}
