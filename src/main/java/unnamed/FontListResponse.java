/*
 * Gson model for a family's font list. The code and message come from BaseResponse, and the fonts
 * sit one level down, inside data.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Fonts of one family: {"data":{"font_list":[FontItem]}}.
 */
public class FontListResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private FontList data;

    public FontList getData() {
        return data;
    }

    @Override
    public String toString() {
        return "FontListResponse{code=" + getCode() + ", message=" + getMessage() + ", data=" + data + "}";
    }

    public static class FontList implements Serializable {

        @SerializedName("font_list")
        @Expose
        private ArrayList<FontItem> fontList = null;

        public ArrayList<FontItem> getFontList() {
            return fontList;
        }

        @Override
        public String toString() {
            return "{fontList=" + fontList + "}";
        }
    }
}
