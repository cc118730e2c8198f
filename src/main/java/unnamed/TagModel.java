/*
 * Gson model of one search tag; only deserialization sets its fields, so both getters return null
 * for a tag whose JSON omits them.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A search tag: {"id":..,"tag_name":..}.
 */
public class TagModel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("tag_name")
    @Expose
    private String tagName;

    public Integer getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    @Override
    public String toString() {
        // Used only for logging; null fields print as "null".
        return "TagModel{id=" + id + ", tagName='" + tagName + "'}";
    }
}
