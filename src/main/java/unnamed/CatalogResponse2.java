/*
 * Gson fills the "data" object of a sub-category asset response into CatalogList, which holds one
 * page of catalogs and its paging fields; the outer class adds only this field to what
 * BaseResponse carries.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Asset catalogs of a sub-category: {"data":{"category_list":[...],"is_next_page":..}}.
 */
public class CatalogResponse2 extends BaseResponse {

    @SerializedName("data")
    @Expose
    private CatalogList response;

    public CatalogList getResponse() {
        return response;
    }

    public void setResponse(CatalogList response) {
        this.response = response;
    }

    public static class CatalogList implements Serializable {

        @SerializedName("category_list")
        @Expose
        private ArrayList<CatalogItem2> catalogList = null;

        @SerializedName("is_next_page")
        @Expose
        private Boolean isNextPage;

        @SerializedName("total_record")
        @Expose
        private Integer totalRecord;

        public ArrayList<CatalogItem2> getCatalogList() {
            return catalogList;
        }

        public Boolean getIsNextPage() {
            return isNextPage;
        }

        public Integer getTotalRecord() {
            return totalRecord;
        }
    }
}
