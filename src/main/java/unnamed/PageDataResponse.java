/*
 * Gson model of a response whose "data" object carries json_data, a pages_sequence string and a
 * prefix_url. PageData is a non-static inner class, so each instance belongs to an enclosing
 * response object.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageDataResponse extends BaseResponse {
    @SerializedName("data")
    @Expose
    private PageData data;
    public PageData getData() {
        return data;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    public class PageData implements Serializable {
        @SerializedName("json_data")
        @Expose
        private Object jsonData;

        @SerializedName("pages_sequence")
        @Expose
        private String pagesSequence = "";

        @SerializedName("prefix_url")
        @Expose
        private String prefixUrl;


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
