package unnamed;

import com.core.pojo.PageRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the list calls: the PageRequest keys, plus "type" for the article list.
 */
public class BlogListRequest extends PageRequest {

    @SerializedName("type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
