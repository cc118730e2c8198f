/*
 * Gson-mapped model of one text layer: text, font, color, size, position, rotation, opacity,
 * shadow, spacing, alignment and style, plus a nine-float values array. It also carries Integer
 * markers named for contact details such as names, company email and address. Most fields are
 * boxed, so any of them may be null after parsing. setAllValues copies another instance into this
 * one in place, sharing its values array. clone makes a copy with its own values array, and
 * toString lists every field for logging.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class TextJson implements Serializable, Cloneable {

    /**
     * Boxed types let each of these stay null when its key is missing from the JSON, unlike the
     * primitive size field.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("xPos")
    @Expose
    private Float xPos;
    @SerializedName("yPos")
    @Expose
    private Float yPos;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * The JSON key is fontPath, so only this annotation ties the field to the data, whatever the
     * Java name says.
     */
    @SerializedName("fontPath")
    @Expose
    private String fontName;
    /**
     * Primitive, so a missing key leaves 0 and getSize never returns null.
     */
    @SerializedName("size")
    @Expose
    private float size;
    @SerializedName("bg_image")
    @Expose
    private String bgImage;
    @SerializedName("texture_image")
    @Expose
    private String textureImage;
    @SerializedName("opacity")
    @Expose
    private Integer opacity;
    @SerializedName("angle")
    @Expose
    private Double angle = 0.0;
    @SerializedName("shadowColor")
    @Expose
    private String shadowColor;
    @SerializedName("shadowRadius")
    @Expose
    private Double shadowRadius = 0.0;
    @SerializedName("shadowDistance")
    @Expose
    private Float shadowDistance;
    @SerializedName("text")
    @Expose
    private String text;
    @SerializedName("alignment")
    @Expose
    private Integer textAlign;
    /**
     * Defaults to -1 until the JSON or a setter provides a value.
     */
    @SerializedName("field_type")
    @Expose
    private Integer fieldType = -1;
    /**
     * Boxed, yet the matching setters take a primitive float, so null can reach this field only
     * through parsing or setAllValues.
     */
    @SerializedName("line_spacing")
    @Expose
    private Float line_spacing;
    @SerializedName("latter_spacing")
    @Expose
    private Float latter_spacing;
    @Expose
    @SerializedName("isReEdited")
    private Boolean isReEdited = false;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("values")
    @Expose
    private float[] values = new float[9];
    @SerializedName("isUnderline")
    @Expose
    private Boolean isUnderline = false;
    @SerializedName("text_style")
    @Expose
    private Integer textStyle = 0;
    /**
     * These Integer markers have no defaults, so each is null unless the JSON or a setter supplies
     * it.
     */
    @SerializedName("is_first_name")
    @Expose
    private Integer isFirstName;
    @SerializedName("is_last_name")
    @Expose
    private Integer isLastName;
    @SerializedName("is_designation")
    @Expose
    private Integer isDesignation;
    @SerializedName("is_company_email")
    @Expose
    private Integer isCompanyEmail;
    @SerializedName("is_contact_number")
    @Expose
    private Integer isContactNumber;
    @SerializedName("is_company_name")
    @Expose
    private Integer isCompanyName;
    @SerializedName("is_company_tag_line")
    @Expose
    private Integer isCompanyTagLine;
    @SerializedName("is_company_website")
    @Expose
    private Integer isCompanyWebsite;
    @SerializedName("is_company_address")
    @Expose
    private Integer isCompanyAddress;
    @SerializedName("is_full_name")
    @Expose
    private Integer isFullName;

    /**
     * Gson can build instances through this no-arg constructor, which lets the field initializer
     * defaults survive parsing when keys are missing.
     */
    public TextJson() {
    }

    /**
     * Sets only id; every other field keeps its initializer default, null or 0.
     */
    public TextJson(Integer id) {
        this.id = id;
    }

    /**
     * May return null, which the primitive unboxing in setAllValues cannot take.
     */
    public Double getAngle() {
        return angle;
    }

    public String getBgImage() {
        return bgImage;
    }

    public String getColor() {
        return color;
    }

    public Integer getFieldType() {
        return fieldType;
    }

    public String getFontName() {
        return fontName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsCompanyAddress() {
        return isCompanyAddress;
    }

    public Integer getIsCompanyEmail() {
        return isCompanyEmail;
    }

    public Integer getIsCompanyName() {
        return isCompanyName;
    }

    public Integer getIsCompanyTagLine() {
        return isCompanyTagLine;
    }

    public Integer getIsCompanyWebsite() {
        return isCompanyWebsite;
    }

    public Integer getIsContactNumber() {
        return isContactNumber;
    }

    public Integer getIsDesignation() {
        return isDesignation;
    }

    public Integer getIsFirstName() {
        return isFirstName;
    }

    public Integer getIsFullName() {
        return isFullName;
    }

    public Integer getIsLastName() {
        return isLastName;
    }

    public Float getLatter_spacing() {
        return latter_spacing;
    }

    public Float getLine_spacing() {
        return line_spacing;
    }

    public Integer getOpacity() {
        return opacity;
    }

    public Boolean getReEdited() {
        return isReEdited;
    }

    public String getShadowColor() {
        return shadowColor;
    }

    public Float getShadowDistance() {
        return shadowDistance;
    }

    public Double getShadowRadius() {
        return shadowRadius;
    }

    public float getSize() {
        return size;
    }

    public Integer getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public Integer getTextAlign() {
        return textAlign;
    }

    public Integer getTextStyle() {
        return textStyle;
    }

    public String getTextureImage() {
        return textureImage;
    }

    public Boolean getUnderline() {
        return isUnderline;
    }

    /**
     * Returns the stored array itself, so writes through it change this object and any instance
     * sharing the array.
     */
    public float[] getValues() {
        return values;
    }

    /**
     * Both coordinates are boxed and may be null.
     */
    public Float getXPos() {
        return xPos;
    }

    public Float getYPos() {
        return yPos;
    }

    /**
     * Copies every field from textJson, which must be non-null. The source must also have a
     * non-null angle, because it is unboxed to a primitive.
     */
    public void setAllValues(TextJson textJson) {
        setId(textJson.getId());
        setXPos(textJson.getXPos());
        setYPos(textJson.getYPos());
        setColor(textJson.getColor());
        setFontName(textJson.getFontName());
        setSize(textJson.getSize());
        setBgImage(textJson.getBgImage());
        setTextureImage(textJson.getTextureImage());
        setOpacity(textJson.getOpacity());
        // Example: a source angle of NaN is stored as 0.0, while 45.0 is copied as is; infinities
        // pass through unchanged.
        double angle = textJson.getAngle();
        if (Double.isNaN(angle)) {
            angle = 0d;
        }
        setAngle(angle);
        setShadowColor(textJson.getShadowColor());
        setShadowDistance(textJson.getShadowDistance());
        setShadowRadius(textJson.getShadowRadius());
        setText(textJson.getText());
        setTextAlign(textJson.getTextAlign());
        setFieldType(textJson.getFieldType());
        // Assigned directly because the setters take a primitive float, and passing a null Float
        // to them would unbox and throw a NullPointerException; direct assignment lets null copy
        // through.
        this.line_spacing = textJson.getLine_spacing();
        this.latter_spacing = textJson.getLatter_spacing();
        // Shares the source's array instead of copying it, so later edits to either array show in
        // both objects, unlike clone.
        setValues(textJson.getValues());
        setReEdited(textJson.getReEdited());
        setStatus(textJson.getStatus());
        setUnderline(textJson.getUnderline());
        setTextStyle(textJson.getTextStyle());
        setIsFirstName(textJson.getIsFirstName());
        setIsLastName(textJson.getIsLastName());
        setIsCompanyEmail(textJson.getIsCompanyEmail());
        setIsCompanyAddress(textJson.getIsCompanyAddress());
        setIsCompanyName(textJson.getIsCompanyName());
        setIsCompanyTagLine(textJson.getIsCompanyTagLine());
        setIsContactNumber(textJson.getIsContactNumber());
        setIsCompanyWebsite(textJson.getIsCompanyWebsite());
        setIsDesignation(textJson.getIsDesignation());
        setIsFullName(textJson.getIsFullName());
    }

    /**
     * Accepts null, which a later setAllValues reading from this object would fail to unbox.
     */
    public void setAngle(Double angle) {
        this.angle = angle;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsCompanyAddress(Integer isCompanyAddress) {
        this.isCompanyAddress = isCompanyAddress;
    }

    public void setIsCompanyEmail(Integer isCompanyEmail) {
        this.isCompanyEmail = isCompanyEmail;
    }

    public void setIsCompanyName(Integer isCompanyName) {
        this.isCompanyName = isCompanyName;
    }

    public void setIsCompanyTagLine(Integer isCompanyTagLine) {
        this.isCompanyTagLine = isCompanyTagLine;
    }

    public void setIsCompanyWebsite(Integer isCompanyWebsite) {
        this.isCompanyWebsite = isCompanyWebsite;
    }

    public void setIsContactNumber(Integer isContactNumber) {
        this.isContactNumber = isContactNumber;
    }

    public void setIsDesignation(Integer isDesignation) {
        this.isDesignation = isDesignation;
    }

    public void setIsFirstName(Integer isFirstName) {
        this.isFirstName = isFirstName;
    }

    public void setIsFullName(Integer isFullName) {
        this.isFullName = isFullName;
    }

    public void setIsLastName(Integer isLastName) {
        this.isLastName = isLastName;
    }

    /**
     * A null Float argument throws on unboxing before the field is reached.
     */
    public void setLatter_spacing(float latter_spacing) {
        this.latter_spacing = latter_spacing;
    }

    public void setLine_spacing(float line_spacing) {
        this.line_spacing = line_spacing;
    }

    public void setOpacity(Integer opacity) {
        this.opacity = opacity;
    }

    public void setReEdited(Boolean reEdited) {
        isReEdited = reEdited;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowDistance(Float shadowDistance) {
        this.shadowDistance = shadowDistance;
    }

    public void setShadowRadius(Double shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(Integer textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public void setTextureImage(String textureImage) {
        this.textureImage = textureImage;
    }

    public void setUnderline(Boolean underline) {
        isUnderline = underline;
    }

    /**
     * Keeps the caller's array reference with no length check.
     */
    public void setValues(float[] values) {
        this.values = values;
    }

    public void setXPos(Float xPos) {
        this.xPos = xPos;
    }

    public void setYPos(Float yPos) {
        this.yPos = yPos;
    }

    /**
     * Arrays.toString prints the nine numbers rather than an array identity, and prints null for a
     * null array.
     */
    @Override
    public String toString() {
        return "TextJson{" +
                "id=" + id +
                ", xPos=" + xPos +
                ", yPos=" + yPos +
                ", color='" + color + '\'' +
                ", fontName='" + fontName + '\'' +
                ", size=" + size +
                ", bgImage='" + bgImage + '\'' +
                ", textureImage='" + textureImage + '\'' +
                ", opacity=" + opacity +
                ", angle=" + angle +
                ", shadowColor='" + shadowColor + '\'' +
                ", shadowRadius=" + shadowRadius +
                ", shadowDistance=" + shadowDistance +
                ", text='" + text + '\'' +
                ", textAlign=" + textAlign +
                ", fieldType=" + fieldType +
                ", line_spacing=" + line_spacing +
                ", latter_spacing=" + latter_spacing +
                ", isReEdited=" + isReEdited +
                ", status=" + status +
                ", values=" + Arrays.toString(values) +
                ", isUnderline=" + isUnderline +
                ", textStyle=" + textStyle +
                ", isFirstName=" + isFirstName +
                ", isLastName=" + isLastName +
                ", isDesignation=" + isDesignation +
                ", isCompanyEmail=" + isCompanyEmail +
                ", isContactNumber=" + isContactNumber +
                ", isCompanyName=" + isCompanyName +
                ", isCompanyTagLine=" + isCompanyTagLine +
                ", isCompanyWebsite=" + isCompanyWebsite +
                ", isCompanyAddress=" + isCompanyAddress +
                ", isFullName=" + isFullName +
                '}';
    }

    @Override
    public TextJson clone() throws CloneNotSupportedException {
        TextJson json = (TextJson) super.clone();
        json.id = id;
        json.xPos = xPos;
        json.yPos = yPos;
        json.color = color;
        json.fontName = fontName;
        json.size = size;
        json.bgImage = bgImage;
        json.textureImage = textureImage;
        json.opacity = opacity;
        json.angle = angle;
        json.shadowColor = shadowColor;
        json.shadowRadius = shadowRadius;
        json.shadowDistance = shadowDistance;
        json.text = text;
        json.textAlign = textAlign;
        json.fieldType = fieldType;
        json.line_spacing = line_spacing;
        json.latter_spacing = latter_spacing;
        json.isReEdited = isReEdited;
        json.status = status;
        // Gives the copy its own array, so edits to its floats don't reach the original; the
        // Strings and boxed numbers shared above are immutable, so sharing them is harmless.
        json.values = values.clone();
        json.isUnderline = isUnderline;
        json.textStyle = textStyle;
        json.isFirstName = isFirstName;
        json.isLastName = isLastName;
        json.isDesignation = isDesignation;
        json.isCompanyEmail = isCompanyEmail;
        json.isContactNumber = isContactNumber;
        json.isCompanyName = isCompanyName;
        json.isCompanyTagLine = isCompanyTagLine;
        json.isCompanyWebsite = isCompanyWebsite;
        json.isCompanyAddress = isCompanyAddress;
        json.isFullName = isFullName;
        return json;
    }
}
