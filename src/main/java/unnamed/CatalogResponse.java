package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Font families: {"data":{"result":[CatalogItem],"is_next_page":..,"total_record":..}}. The
 * downloaded list is also kept in preferences in this shape.
 */
public class CatalogResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private FontDataResponse data;

    public FontDataResponse getData() {
        return data;
    }

    public void setData(FontDataResponse data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CatalogResponse{code=" + getCode() + ", message=" + getMessage() + ", data=" + data + "}";
    }
}
