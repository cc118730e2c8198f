/*
 * Holds text style values in final fields, plus a uniqueId built from the name and a random UUID.
 * hashCode mixes name, text, tracking, justification, fontColor, strokeWidth and strokeColor;
 * fontSize, fillColor, baselineShift, underlined, fontFamily and uniqueId do not affect it.
 */
package unnamed;

import java.util.UUID;

/**
 * <p>Text styles contain information such as a font family and size, a fill color, and a stroke
 * color.</p>
 */
public class TextStyle {

    public final String name;
    public final String fontFamily;
    public final String text;
    public final float tracking;
    public final Justification justification;
    public final int fontColor;
    public final float strokeWidth;
    public final int strokeColor;
    public final float fontSize;
    public final int fillColor;
    public final float baselineShift;
    public final boolean underlined;

    /**
     * The enum of various justifications for text to be rendered in.
     */
    public enum Justification {
        LEFT_ALIGN, RIGHT_ALIGN, CENTER
    }

    public TextStyle(String name,
            String text,
            float tracking,
            Justification justification,
            int fontColor,
            float strokeWidth,
            float fontSize,
            int strokeColor,
            int fillColor,
            float baselineShift,
            boolean underlined,
            String fontFamily) {
        this.name = name;
        // Built in the constructor, so two styles made from identical arguments still differ in
        // uniqueId.
        this.uniqueId = StringHelper.startBuilder(name, "_").append(UUID.randomUUID().toString()).toString();
        this.fontFamily = fontFamily;
        this.text = text;
        this.tracking = tracking;
        this.justification = justification;
        this.fontColor = fontColor;
        this.strokeWidth = strokeWidth;
        this.fontSize = fontSize;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.baselineShift = baselineShift;
        this.underlined = underlined;
    }

    /**
     * The name followed by a random UUID, different for every instance.
     */
    public final String uniqueId;

    @Override
    public int hashCode() {
        // A null name or justification throws NullPointerException here.
        int result = name.hashCode() * 31;
        // Summing with the float tracking and casting back to int truncates, so only the whole
        // part of tracking can change the hash, and large sums also lose low bits to float
        // precision.
        result = (int) (StringHelper.hashStep(text, result, 31) + tracking) * 31;
        result = (justification.ordinal() + result) * 31 + fontColor;
        // strokeWidth enters through its raw float bits, so 0.0 and -0.0 give different hashes.
        long progressAsIntBits = Float.floatToRawIntBits(strokeWidth);
        return (result * 31 + (int) ( progressAsIntBits ^ ( progressAsIntBits >>> 32 ) )) * 31 + strokeColor;
    }

}
