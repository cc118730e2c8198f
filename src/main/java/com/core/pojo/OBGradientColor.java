/*
 * Plain data holder for a gradient fill. Gson reads and writes it through the @SerializedName
 * keys, and it can also travel through Java serialization and clone(). Callers fill it through
 * setters or let Gson populate the fields, then read the values back through getters. No method
 * checks or converts a value. Fields with initializers keep those defaults whenever Gson builds
 * the object through the implicit no-argument constructor and the JSON lacks the key.
 */
package com.core.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class OBGradientColor implements Serializable, Cloneable{
    @SerializedName("colors")
    @Expose
    private String[] colorList;
    @SerializedName("colors")
    @Expose
    private int[] colors;
    @SerializedName("gradientType")
    @Expose
    private Integer gradientType;

    /**
     * Defaults to 1, so an object made with the constructor or parsed from JSON without this key
     * reports 1 rather than null.
     */
    @SerializedName("isLinerHorizontal")
    @Expose
    private Integer isLinerHorizontal = 1;

    /**
     * Starts at -1.0f, as does angle below; no method in this class interprets the value, so any
     * meaning of -1 lies with the code that reads it.
     */
    @SerializedName("gradientRadius")
    @Expose
    private Float gradientRadius = -1.0f;

    @SerializedName("location")
    @Expose
    private int[] location;

    @SerializedName("startPointX")
    @Expose
    private Float startPointX;

    @SerializedName("startPointY")
    @Expose
    private Float startPointY;

    @SerializedName("endPointX")
    @Expose
    private Float endPointX;

    @SerializedName("endPointY")
    @Expose
    private Float endPointY;

    @SerializedName("angle")
    @Expose
    private Float angle = -1.0f;

    @SerializedName("isFree")
    @Expose
    private Integer isFree = 1;


    public Float getAngle() {
        return angle;
    }

    public String[] getColorList() {
        return colorList;
    }

    public int[] getColors() {
        return colors;
    }

    public Float getEndPointX() {
        return endPointX;
    }

    public Float getEndPointY() {
        return endPointY;
    }

    public Float getGradientRadius() {
        return gradientRadius;
    }

    public Integer getGradientType() {
        return gradientType;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public int[] getLocation() {
        return location;
    }

    public Float getStartPointX() {
        return startPointX;
    }

    public Float getStartPointY() {
        return startPointY;
    }

    public Integer isLinerHorizontal() {
        return isLinerHorizontal;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setColorList(String[] colorList) {
        this.colorList = colorList;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setEndPointX(Float endPointX) {
        this.endPointX = endPointX;
    }

    public void setEndPointY(Float endPointY) {
        this.endPointY = endPointY;
    }

    public void setGradientRadius(Float gradientRadius) {
        this.gradientRadius = gradientRadius;
    }

    public void setGradientType(Integer gradientType) {
        this.gradientType = gradientType;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setLinerHorizontal(Integer linerHorizontal) {
        isLinerHorizontal = linerHorizontal;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public void setStartPointX(Float startPointX) {
        this.startPointX = startPointX;
    }

    public void setStartPointY(Float startPointY) {
        this.startPointY = startPointY;
    }

    /**
     * Prints colorList and location through Arrays.toString so their elements show, but leaves out
     * the int colors array.
     */
    @Override
    public String toString() {
        return "OBGradientColor{" +
                "colorList=" + Arrays.toString(colorList) +
                ", gradientType=" + gradientType +
                ", isLinerHorizontal=" + isLinerHorizontal +
                ", gradientRadius=" + gradientRadius +
                ", location=" + Arrays.toString(location) +
                ", startPointX=" + startPointX +
                ", startPointY=" + startPointY +
                ", endPointX=" + endPointX +
                ", endPointY=" + endPointY +
                ", angle=" + angle +
                ", isFree=" + isFree +
                '}';
    }

    /**
     * The copy made by super.clone() holds the same references as this object for every field,
     * including the arrays colorList, colors and location, so writing an element through either
     * object shows in both.
     */
    public OBGradientColor clone() throws CloneNotSupportedException {
        OBGradientColor clonedObject = (OBGradientColor) super.clone();
        clonedObject.colorList = this.colorList;
        clonedObject.gradientRadius = this.gradientRadius;
        clonedObject.gradientType = this.gradientType;
        clonedObject.angle = this.angle;
        clonedObject.isLinerHorizontal = this.isLinerHorizontal;
        clonedObject.isFree = this.isFree;
        return clonedObject;
    }
}
