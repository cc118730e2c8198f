/*
 * Holds a frame image string and a frame color string, read from JSON by Gson and copied with
 * clone.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FrameJson implements Serializable, Cloneable {
    /**
     * Either field is null when its key is missing from the JSON.
     */
    @SerializedName("frame_image")
    @Expose
    private String frameImage;
    @SerializedName("frame_color")
    @Expose
    private String frameColor;

    public String getFrameColor() {
        return frameColor;
    }

    public String getFrameImage() {
        return frameImage;
    }

    public void setFrameColor(String frameColor) {
        this.frameColor = frameColor;
    }

    public void setFrameImage(String frameImage) {
        this.frameImage = frameImage;
    }

    @Override
    public String toString() {
        return "FrameJson{" +
                "frameImage='" + frameImage + '\'' +
                ", frameColor='" + frameColor + '\'' +
                '}';
    }

    /**
     * super.clone already copies both references, and the explicit assignments repeat that; String
     * is immutable, so the copy and the original never share mutable state.
     */
    @Override
    public FrameJson clone() throws CloneNotSupportedException {
        FrameJson frameJson = (FrameJson) super.clone();
        frameJson.frameImage = this.frameImage;
        frameJson.frameColor= this.frameColor;
        return frameJson;
    }
}
