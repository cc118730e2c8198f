/*
 * Gson wrapper of a catalog image list, adding the "data" object to BaseResponse's fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Images of a catalog: {"data":{"image_list":[...]}}.
 */
public class ImageListResponse extends BaseResponse {

    /**
     * Null when the answer has no "data" key.
     */
    @SerializedName("data")
    @Expose
    private ImageListPayload response;

    public ImageListPayload getResponse() {
        return response;
    }

    public void setResponse(ImageListPayload response) {
        this.response = response;
    }
}
