/*
 * Gson model of a sub-category's paged search tags, nested under the base response's code and
 * message. setData lets callers replace the page.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Search tags of a sub-category: {"data":{"tag_list":[TagModel],"is_next_page":..}}.
 */
public class TagSearchResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private TagPage data;

    public TagPage getData() {
        return data;
    }

    /**
     * Replaces the whole page; passing null makes getData return null.
     */
    public void setData(TagPage data) {
        this.data = data;
    }

    public static class TagPage implements Serializable {

        @SerializedName("tag_list")
        @Expose
        private ArrayList<TagModel> tagList = null;

        /**
         * Boxed Boolean, so a missing is_next_page gives null; callers must handle null, not just
         * true or false.
         */
        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public ArrayList<TagModel> getTagList() {
            return tagList;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }
    }
}
