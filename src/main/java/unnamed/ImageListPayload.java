/*
 * Serializable wrapper that Gson fills from the image_list JSON key. The list stays null when that
 * key is absent.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageListPayload implements Serializable{

    @SerializedName("image_list")
    @Expose
    private ArrayList<ImageItem> ImageList = null;

    /**
     * Returns the stored list itself, not a copy, and may be null.
     */
    public ArrayList<ImageItem> getImageList() {
        return ImageList;
    }

    public void setImageList(ArrayList<ImageItem> imageList) {
        this.ImageList = imageList;
    }

}
