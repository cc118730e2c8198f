/*
 * Gson model of the paged font search tag response, nested under the base response's code and
 * message. Every field stays null or false when the JSON omits it.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Font search tags: {"data":{"tag_list":[Tag],"is_next_page":..,"total_record":..}}.
 */
public class TagListResponse extends BaseResponse {

    /**
     * Null when the response has no data object, so callers must check before reading the page.
     */
    @SerializedName("data")
    @Expose
    private TagPage data;

    public TagPage getData() {
        return data;
    }

    @Override
    public String toString() {
        return "TagListResponse{code=" + getCode() + ", message=" + getMessage() + ", data=" + data + "}";
    }

    public static class TagPage implements Serializable {

        @SerializedName("tag_list")
        @Expose
        private ArrayList<Tag> tagList = null;

        @SerializedName("is_next_page")
        @Expose
        private boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public ArrayList<Tag> getTagList() {
            return tagList;
        }

        public boolean isIsNextPage() {
            return isNextPage;
        }

        /**
         * Boxed, so it is null when total_record is absent.
         */
        public Integer getTotalRecord() {
            return totalRecord;
        }

        @Override
        public String toString() {
            return "{tagList=" + tagList + ", isNextPage=" + isNextPage + ", totalRecord=" + totalRecord + "}";
        }
    }
}
