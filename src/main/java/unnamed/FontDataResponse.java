/*
 * Gson model of one page of font catalog results, holding the result list, a next-page flag and a
 * total record count.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FontDataResponse implements Serializable {


    @Expose
    @SerializedName("result")
    private ArrayList<CatalogItem> result = null;

    @SerializedName("is_next_page")
    private Boolean isNextPage;
    @SerializedName("total_record")
    private int totalRecord;

    /**
     * Returns the result list as stored, which is null when the JSON lacks result.
     */
    public ArrayList< CatalogItem> getFontFamily() {
        return result;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * Boxed, so it is null when is_next_page is missing. Unboxing it without a check throws.
     */
    public Boolean isNextPage() {
        return isNextPage;
    }

    public void setFontFamily(ArrayList<CatalogItem> result) {
        this.result = result;
    }

    public void setNextPage(Boolean nextPage) {
        this.isNextPage = nextPage;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    @Override
    public String toString() {
        // Output is labelled ObFontData and lists isNextPage, totalRecord and then result.
        final StringBuilder sb = CommonUtils2.newBuilder("ObFontData{isNextPage=");
        sb.append(isNextPage);
        sb.append(", totalRecord=");
        sb.append(totalRecord);
        sb.append(", result=");
        sb.append(result);
        sb.append('}');
        return sb.toString();
    }

}
