package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The in-house ads list as the font picker receives it in JSON.
 */
public class AdvertiseModel {
    @SerializedName("link_list")
    @Expose
    private ArrayList<AdData> linkList;

    public ArrayList<AdData> getLinkList() {
        return linkList;
    }

    @Override
    public String toString() {
        return "AdvertiseModel{linkList=" + linkList + "}";
    }
}
