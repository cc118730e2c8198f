/*
 * Holds shadow settings for Gson: radius, x and y offsets, and an ARGB color. Each field is marked
 * @Expose, so it is still read and written when Gson excludes unexposed fields. The defaults are
 * radius 0, y offset 2, x offset 0 and opaque black. Gson builds the object through the no-arg
 * constructor, so keys missing from the JSON keep these defaults.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShadowConfig implements Serializable {

    @SerializedName("radius")
    @Expose
    private float radius = 0;

    @SerializedName("y_offset")
    @Expose
    private float yOffset = 2;

    @SerializedName("x_offset")
    @Expose
    private float xOffset = 0;

    /**
     * 0xFF000000 is opaque black in ARGB.
     */
    @SerializedName("color")
    @Expose
    private int color = 0xFF000000;

    public ShadowConfig() {
    }

    /**
     * Takes the y offset before the x offset, the reverse of the usual x, y order.
     */
    public ShadowConfig(float radius, float yOffset, float xOffset, int color) {
        this.radius = radius;
        this.yOffset = yOffset;
        this.xOffset = xOffset;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public float getxOffset() {
        return xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public String toString() {
        // The text is labelled "ShadowJson", not the class name.
        return "ShadowJson{" +
                "radius=" + radius +
                ", yOffset=" + yOffset +
                ", xOffset=" + xOffset +
                ", color=" + color +
                '}';
    }
}
