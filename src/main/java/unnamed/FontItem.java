/*
 * Holds one font as Gson reads it from the catalog JSON. Only name, file and URL have setters, so
 * the font and catalog ids can come only from parsed JSON. An instance built in code, as
 * FontSaveRunnable builds one, keeps both ids null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One font of a family: {"font_id","catalog_id","font_name","font_file","font_url"}. font_url
 * is where the file is fetched; after download font_file holds the local path.
 */
public class FontItem implements Serializable {

    @SerializedName("font_id")
    @Expose
    private Integer fontId;

    @SerializedName("catalog_id")
    @Expose
    private Integer catalogId;

    @SerializedName("font_name")
    @Expose
    private String fontName;

    @SerializedName("font_file")
    @Expose
    private String fontFile;

    @SerializedName("font_url")
    @Expose
    private String fontUrl;

    public Integer getFontId() {
        return fontId;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFile() {
        return fontFile;
    }

    /**
     * Also set when the font is recorded locally, where it holds the plain file name that
     * FontSaveRunnable compares to find duplicates.
     */
    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getFontUrl() {
        return fontUrl;
    }

    public void setFontUrl(String fontUrl) {
        this.fontUrl = fontUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null shows as 'null'.
        return "FontItem{fontId=" + fontId + ", catalogId=" + catalogId + ", fontName='" + fontName
                + "', fontFile='" + fontFile + "', fontUrl='" + fontUrl + "'}";
    }
}
