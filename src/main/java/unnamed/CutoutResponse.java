/*
 * Gson model of one page of templates. The outer "data" key holds a TemplatePage, which carries
 * the list of CacheEntity rows and the paging fields, each mapped by its @SerializedName key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of templates: {"data":{"data":[CacheEntity],"is_next_page":..,"total_record":..,
 * "last_sync_time":..,"prefix_url":..}}.
 */
public class CutoutResponse extends BaseResponse {

    /**
     * The outer "data" object; null when the response has no such key.
     */
    @SerializedName("data")
    @Expose
    private TemplatePage data;

    public TemplatePage getData() {
        return data;
    }

    public void setData(TemplatePage data) {
        this.data = data;
    }

    /**
     * Serializable, so a page can be stored with Java serialization, for example in a Bundle.
     */
    public static class TemplatePage implements Serializable {

        /**
         * The inner "data" array of templates; null when the key is missing, so callers check it
         * before iterating.
         */
        @SerializedName("data")
        @Expose
        private ArrayList<CacheEntity> data = null;

        /**
         * Boxed, so a missing key reads as null rather than false.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        @SerializedName("last_sync_time")
        @Expose
        private String lastSyncTime;

        @SerializedName("prefix_url")
        @Expose
        private String prefixUrl;

        public ArrayList<CacheEntity> getData() {
            return data;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }

        public String getLastSyncTime() {
            return lastSyncTime;
        }

        public String getPrefixUrl() {
            return prefixUrl;
        }
    }
}
