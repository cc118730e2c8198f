/*
 * A Gson model of a gradient fill. It is Serializable and its getters and setters do no checks.
 * Only @Expose fields take part in an exclusion-aware Gson, and @SerializedName maps the JSON
 * keys, several of which differ from the field names.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GradientJson implements Serializable {

    @Expose
    @SerializedName("gradientRadius")
    private float gradientRadius;
    /**
     * JSON key gradient_type; it defaults to 0 when the key is absent and the no-arg constructor
     * is used.
     */
    @Expose
    @SerializedName("gradient_type")
    private int gradientType = 0;
    /**
     * A boxed Float, so a missing "angle" key leaves it null instead of 0; callers of getAngle
     * must handle null.
     */
    @Expose
    @SerializedName("angle")
    private Float angle;
    @Expose
    @SerializedName("color1")
    private int color1;
    @Expose
    @SerializedName("color2")
    private int color2;
    /**
     * Read from the JSON key "colors" and null when that key is absent; the getter returns the
     * stored array itself.
     */
    @Expose
    @SerializedName("colors")
    private int[] gradientArray;
    /**
     * Despite its name this is a float, not a boolean, with 0f as the default.
     */
    @Expose
    @SerializedName("isTextGradientLinerHorizontal")
    private float isTextGradientLinerHorizontal = 0f;
    @Expose
    @SerializedName("shape")
    private int shape;
    /**
     * Stored under the JSON key gradientRadiusPercentage.
     */
    @Expose
    @SerializedName("gradientRadiusPercentage")
    private float calculatedGradientRadiusPercentage;

    /**
     * Gson can use this constructor, which also runs the field initializers above.
     */
    public GradientJson() {}

    public GradientJson(int gradientType, int color1, int color2) {
        this.gradientType = gradientType;
        this.color1 = color1;
        this.color2 = color2;
    }

    public Float getAngle() {
        return angle;
    }

    public float getCalculatedGradientRadiusPercentage() {
        return calculatedGradientRadiusPercentage;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }

    public int[] getGradientArray() {
        return gradientArray;
    }

    public float getGradientRadius() {
        return gradientRadius;
    }

    public int getGradientType() {
        return gradientType;
    }

    public int getShape() {
        return shape;
    }

    public float isTextGradientLinerHorizontal() {
        return isTextGradientLinerHorizontal;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setCalculatedGradientRadiusPercentage(float calculatedGradientRadiusPercentage) {
        this.calculatedGradientRadiusPercentage = calculatedGradientRadiusPercentage;
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setGradientArray(int[] gradientArray) {
        this.gradientArray = gradientArray;
    }

    public void setGradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setGradientType(int gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsTextGradientLinerHorizontal(float isTextGradientLinerHorizontal) {
        this.isTextGradientLinerHorizontal = isTextGradientLinerHorizontal;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    @Override
    public String toString() {
        // Prints only the type and the two colors, so gradients that differ in angle, radius,
        // shape or color array can print the same.
        return "GradientJson{" +
            "gradientType=" + gradientType +
            ", color1=" + color1 +
            ", color2=" + color2 +
            '}';
    }
}
