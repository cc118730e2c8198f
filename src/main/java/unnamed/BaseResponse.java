/*
 * Gson model of the answer envelope. When Gson is built to honour @Expose, only these annotated
 * fields are read and written, and subclasses add their own data field.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The envelope every API answer shares: {"code":int,"message":str,"cause":str,"data":...}. Each
 * response class adds its own "data".
 */
public class BaseResponse implements Serializable {

    /**
     * code is a boxed Integer, so it stays null when the JSON carries no code field.
     */
    @SerializedName("code")
    @Expose
    private Integer code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("cause")
    @Expose
    private String cause;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getCause() {
        return cause;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
