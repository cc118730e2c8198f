package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "request_data" part of a background-removal upload.
 */
public class RemoveBgRequest implements Serializable {

    @SerializedName("application_id")
    @Expose
    private String applicationId;

    @SerializedName("user_platform")
    @Expose
    private String userPlatform;

    @SerializedName("is_debug")
    @Expose
    private String isDebug;

    /** "1" for a person, "0" for an object. */
    @SerializedName("is_human")
    @Expose
    private String isHuman;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setUserPlatform(String userPlatform) {
        this.userPlatform = userPlatform;
    }

    public void setIsDebug(String isDebug) {
        this.isDebug = isDebug;
    }

    public void setIsHuman(String isHuman) {
        this.isHuman = isHuman;
    }
}
