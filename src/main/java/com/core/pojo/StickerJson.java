/*
 * Holds one sticker's position, size, rotation, colours, flags and a float array of values. Gson
 * maps it to JSON, and it is also Java-serializable and cloneable. Gson fills it through the
 * no-argument constructor, so every initialized field keeps its default when its key is missing.
 * setAllValues copies another instance's state into this one in place, while clone() makes a new
 * instance, and the two differ in how they treat the values array. The Drawable is transient, so
 * Java serialization and Gson at default settings skip it, and it is only shared between instances
 * in memory.
 */
package com.core.pojo;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class StickerJson implements Serializable, Cloneable {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("xPos")
    @Expose
    private Float xPos;

    @SerializedName("yPos")
    @Expose
    private Float yPos;

    @SerializedName("sticker_image")
    @Expose
    private String stickerImage;

    /**
     * Defaults to 0.0; setAllValues relies on the source angle being non-null because it unboxes
     * it.
     */
    @SerializedName("angle")
    @Expose
    private Double angle = 0d;

    @SerializedName("height")
    @Expose
    private Float height;

    @SerializedName("width")
    @Expose
    private Float width;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("isStickerColorChange")
    @Expose
    private Boolean isStickerColorChange = false;

    @SerializedName("sticker_mask_color")
    @Expose
    private String stickerMaskColor;

    @SerializedName("isStickerMaskColorChange")
    @Expose
    private Boolean isStickerMaskColorChange = false;

    /**
     * Defaults to 100; no method here limits its range.
     */
    @SerializedName("opacity")
    @Expose
    private Integer opacity = 100;

    @SerializedName("isReEdited")
    @Expose
    private Boolean isReEdited = false;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("drawable")
    @Expose
    private transient Drawable drawable;

    @SerializedName("isStickerVisible")
    @Expose
    private Boolean isStickerVisible = true;

    @SerializedName("isStickerLock")
    @Expose
    private Boolean isStickerLock = false;

    /**
     * Starts as a fresh zero-filled array of 9 floats; setValues replaces the reference, and
     * clone() depends on it being non-null.
     */
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];

    public Float getHeight() {
        return height;
    }

    public Integer getStatus() {
        return status;
    }

    public Float getWidth() {
        return width;
    }

    @SerializedName("is_company_logo")
    @Expose
    private Integer isCompanyLogo;

    @SerializedName("is_personal_photo")
    @Expose
    private Integer isPersonalPhoto;

    /**
     * Primitive int with default 1, so it is never null and always appears in Gson output.
     */
    @SerializedName("sticker_type")
    @Expose
    private int stickerType = 1;

    public Boolean getStickerVisible() {
        return isStickerVisible;
    }

    public void setStickerVisible(Boolean stickerVisible) {
        isStickerVisible = stickerVisible;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public float[] getValues() {
        return values;
    }

    public void setValues(float[] values) {
        this.values = values;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsCompanyLogo() {
        return isCompanyLogo;
    }

    public void setIsCompanyLogo(Integer isCompanyLogo) {
        this.isCompanyLogo = isCompanyLogo;
    }

    public Integer getIsPersonalPhoto() {
        return isPersonalPhoto;
    }

    public void setIsPersonalPhoto(Integer isPersonalPhoto) {
        this.isPersonalPhoto = isPersonalPhoto;
    }

    /**
     * Gson can use this no-argument constructor, which keeps the field initializers (angle 0,
     * opacity 100, visible true and so on) in place for keys absent from the JSON.
     */
    public StickerJson() {
    }

    /**
     * Sets only id; every other field keeps its initializer or stays null.
     */
    public StickerJson(Integer id) {
        this.id = id;
    }


    public Double getAngle() {
        return angle;
    }

    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Float getXPos() {
        return xPos;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    public String getStickerImage() {
        return stickerImage;
    }

    public void setStickerImage(String stickerImage) {
        this.stickerImage = stickerImage;
    }

    public Boolean getStickerColorChange() {
        return isStickerColorChange;
    }

    public void setStickerColorChange(Boolean stickerColorChange) {
        isStickerColorChange = stickerColorChange;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public void setReEdited(Boolean reEdited) {
        isReEdited = reEdited;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public Boolean getStickerLock() {
        return isStickerLock;
    }

    public void setStickerLock(Boolean stickerLock) {
        isStickerLock = stickerLock;
    }

    public String getStickerMaskColor() {
        return stickerMaskColor;
    }

    public void setStickerMaskColor(String stickerMaskColor) {
        this.stickerMaskColor = stickerMaskColor;
    }

    public Boolean getStickerMaskColorChange() {
        return isStickerMaskColorChange;
    }

    public void setStickerMaskColorChange(Boolean stickerMaskColorChange) {
        isStickerMaskColorChange = stickerMaskColorChange;
    }

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    /**
     * Overwrites every field of this object with the matching value of from, reading isStickerLock
     * straight from the field rather than through a getter. References are copied, not duplicated:
     * the values array and the Drawable end up shared with from, so a later write into
     * from.getValues() also changes this sticker.
     */
    public void setAllValues(StickerJson from) {
        setId(from.getId());
        setXPos(from.getXPos());
        setYPos(from.getYPos());
        setStickerImage(from.getStickerImage());
        // The Double is unboxed here, so from must have a non-null angle or this throws
        // NullPointerException. A NaN angle is stored as 0.0, while a value such as 37.5 is kept
        // as 37.5.
        final double angle = from.getAngle();
        setAngle(Double.isNaN(angle)?0:angle);
        setHeight(from.getHeight());
        setWidth(from.getWidth());
        setColor(from.getColor());
        setStickerColorChange(from.getStickerColorChange());
        setStickerMaskColor(from.getStickerMaskColor());
        setStickerMaskColorChange(from.getStickerMaskColorChange());
        setOpacity(from.getOpacity());
        setReEdited(from.getReEdited());
        setStatus(from.getStatus());
        setDrawable(from.getDrawable());
        setStickerVisible(from.getStickerVisible());
        setStickerLock(from.isStickerLock);
        setIsCompanyLogo(from.getIsCompanyLogo());
        setIsPersonalPhoto(from.getIsPersonalPhoto());
        setStickerType(from.getStickerType());
        setValues(from.getValues());
    }


    /**
     * The labels stickerFillColor and isStickerFillColorChange print stickerMaskColor and
     * isStickerMaskColorChange, and stickerType is wrapped in quotes though it is an int; search
     * logs for those labels.
     */
    @Override
    public String toString() {
        return "StickerJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", stickerImage='" + stickerImage + '\'' +
                ", angle=" + angle +
                ", height=" + height +
                ", width=" + width +
                ", color='" + color + '\'' +
                ", isStickerColorChange=" + isStickerColorChange +
                ", opacity=" + opacity +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", drawable=" + drawable +
                ", isStickerVisible=" + isStickerVisible +
                ", isStickerLock=" + isStickerLock +
                ", values=" + Arrays.toString(values) +
                ", isCompanyLogo=" + isCompanyLogo +
                ", isPersonalPhoto=" + isPersonalPhoto +
                ", stickerType='" + stickerType + '\'' +
                ", stickerFillColor='" + stickerMaskColor + '\'' +
                ", isStickerFillColorChange='" + isStickerMaskColorChange + '\'' +
                '}';
    }

    /**
     * super.clone() copies every field by reference, and the assignments below repeat that. Only
     * values gets its own copy through values.clone(), so changing an element of the clone's
     * values leaves the original's unchanged, while the Drawable stays shared.
     */
    @Override
    public StickerJson clone() throws CloneNotSupportedException {

        StickerJson clonedObject = (StickerJson) super.clone();

        clonedObject.id = this.id;
        clonedObject.xPos = this.xPos;
        clonedObject.yPos = this.yPos;
        clonedObject.stickerImage = this.stickerImage;
        clonedObject.angle = this.angle;
        clonedObject.height = this.height;
        clonedObject.width = this.width;
        clonedObject.color = this.color;
        clonedObject.isStickerColorChange = this.isStickerColorChange;
        clonedObject.opacity = this.opacity;
        clonedObject.isReEdited = this.isReEdited;
        clonedObject.status = this.status;
        clonedObject.drawable = this.drawable;
        clonedObject.isStickerVisible = this.isStickerVisible;
        clonedObject.isStickerLock = this.isStickerLock;
        // Throws NullPointerException if values was set to null; a 9-element array gives the clone
        // a separate 9-element copy.
        clonedObject.values = this.values.clone();
        clonedObject.isCompanyLogo = this.isCompanyLogo;
        clonedObject.isPersonalPhoto = this.isPersonalPhoto;
        clonedObject.stickerMaskColor = this.stickerMaskColor;
        clonedObject.isStickerMaskColorChange = this.isStickerMaskColorChange;
        clonedObject.stickerType = this.stickerType;
        return clonedObject;
    }
}
