/*
 * Gson model for a response whose data object carries two integer lists, one of json ids and one
 * of catalog ids, each read from the key named in its annotation.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class IdListResponse extends BaseResponse {
    
    @SerializedName("data")
    @Expose
    private IdLists data;
    
    public IdLists getData() {
        return data;
    }
    
    public void setData(IdLists data) {
        this.data = data;
    }
    
    public class IdLists implements Serializable {
        
        /**
         * Both lists stay null, not empty, when the response leaves out their key, so callers have
         * to check for null.
         */
        @SerializedName("json_id_list")
        @Expose
        private ArrayList<Integer> jsonIdList = null;
    
        @SerializedName("catalog_id_list")
        @Expose
        private ArrayList<Integer> catalogIdList = null;
    
        public ArrayList<Integer> getCatalogIdList() {
            return catalogIdList;
        }
    
        public ArrayList<Integer> getJsonIdList() {
            return jsonIdList;
        }
    
        public void setCatalogIdList(ArrayList<Integer> catalogIdList) {
            this.catalogIdList = catalogIdList;
        }
    
        public void setJsonIdList(ArrayList<Integer> jsonIdList) {
            this.jsonIdList = jsonIdList;
        }
    }
}
