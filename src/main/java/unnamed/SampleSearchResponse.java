package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Templates found for a search word: {"code":..,"message":..,"data":{"result":[...],..}}.
 * Code 427 with a message comes with suggestions instead of exact matches.
 */
public class SampleSearchResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SampleCardPage data;

    public SampleCardPage getData() {
        return data;
    }

    public void setData(SampleCardPage data) {
        this.data = data;
    }
}
