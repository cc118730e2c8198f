/*
 * Gson model of a sync reply whose "data" object holds last_sync_time and a "result" list of
 * CatalogItem.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SyncResponse extends BaseResponse implements Serializable {
    @Expose
    @SerializedName("data")
    private SyncData data;

    public SyncData getData() {
        return data;
    }

    public void setData(SyncData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so every SyncData instance is tied to an enclosing SyncResponse.
     */
    public class SyncData{

        public SyncData() {

        }

        @Expose
        @SerializedName("last_sync_time")
        private String last_sync_time;

        @Expose
        @SerializedName("result")
        private ArrayList<CatalogItem> result;

        public String getLastSyncTime() {
            return last_sync_time;
        }

        /**
         * Returns the "result" list itself, not a copy, and null when the reply had no such key.
         */
        public ArrayList<CatalogItem> getDeletedCatalogs() {
            return result;
        }

    }

}
