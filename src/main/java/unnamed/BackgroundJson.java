/*
 * Holds a background image reference, a background color and a status, with Gson annotations
 * naming their JSON keys. setAllValues copies only the image and color from another instance, and
 * clone returns a copy that shares the same field values.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackgroundJson implements Serializable, Cloneable {

    @SerializedName("background_image")
    @Expose
    private String backgroundImage;

    @SerializedName("background_color")
    @Expose
    private String backgroundColor;

    @SerializedName("status")
    @Expose
    private Integer status;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Copies only the image and color from model, so this object's status keeps its current value.
     * A null model throws NullPointerException on the first getter call.
     */
    public void setAllValues(BackgroundJson model){
        this.setBackgroundImage(model.getBackgroundImage());
        this.setBackgroundColor(model.getBackgroundColor());
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "BackgroundJson{" +
                "backgroundImage='" + backgroundImage + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * super.clone() already copies all three fields, so the copy holds the same String and Integer
     * objects as this one; those types cannot be changed in place, so the two objects never affect
     * each other through them.
     */
    @Override
    public BackgroundJson clone() throws CloneNotSupportedException {
        BackgroundJson model=(BackgroundJson) super.clone();

        model.backgroundImage= backgroundImage;
        model.backgroundColor=backgroundColor;
        model.status=status;

        return model;
    }
}
