/*
 * Pairs a font's display name and file path with a loaded android Typeface. It has no Gson
 * annotations and is filled through its constructors or setters.
 */
package com.core.pojo;

import android.graphics.Typeface;

import java.io.Serializable;

public class FontObj implements Serializable {

    /**
     * Starts with the name "Text"; typeface and path stay null until set.
     */
    public FontObj() {
        this.fontName = "Text";
    }

    public FontObj(String text, String path, Typeface typeFace) {
        this.fontName = text;
        this.typeface = typeFace;
        this.fontPath = path;
    }

    private String fontName;
    private Typeface typeface;
    private String fontPath;

    public String getFontName() {
        return fontName;
    }

    public String getFontPath() {
        return fontPath;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
