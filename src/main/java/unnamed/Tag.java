package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A font search tag: {"id":..,"tag_name":..}. Id -11 marks the retry row of the tag list.
 */
public class Tag implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public Tag(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public String toString() {
        return "Tag{id=" + id + ", tagName='" + tagName + "'}";
    }
}
