package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of a background-removal upload: {"data":{"result_url":"..."}}, the cut-out PNG.
 */
public class RemoveBgResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Result response;

    public Result getResponse() {
        return response;
    }

    public static class Result implements Serializable {

        @SerializedName("result_url")
        @Expose
        private String resultUrl;

        public String getResultUrl() {
            return resultUrl;
        }
    }
}
