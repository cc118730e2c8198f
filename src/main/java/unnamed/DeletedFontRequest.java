/*
 * Gson request body that carries one string, the last sync time. It is only set here, and Gson
 * reads it because it is marked @Expose.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the deleted-fonts sync: {"last_sync_time":"..."}.
 */
public class DeletedFontRequest implements Serializable {

    @SerializedName("last_sync_time")
    @Expose
    private String lastSyncTime;

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }
}
