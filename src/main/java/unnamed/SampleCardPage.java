/*
 * A Gson model for one page of sample cards, holding the total record count, whether another page
 * follows, and the cards under "result".
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SampleCardPage implements Serializable
{

    @SerializedName("total_record")
    @Expose
    private Integer totalRecord;
    @SerializedName("is_next_page")
    @Expose
    private Boolean isNextPage;
    @SerializedName("result")
    @Expose
    private ArrayList<JsonListObj> sampleCards = null;

    public Boolean getIsNextPage() {
        return isNextPage;
    }

    public ArrayList<JsonListObj> getSampleCards() {
        return sampleCards;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setIsNextPage(Boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public void setSampleCards(ArrayList<JsonListObj> sampleCards) {
        this.sampleCards = sampleCards;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }


}
