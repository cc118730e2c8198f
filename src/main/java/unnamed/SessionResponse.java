/*
 * Gson model of the session-token reply. The outer "data" field maps to SessionData, whose
 * "session_token" holds the token, while code and message come through the inherited BaseResponse
 * getters.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer of the session-token call: {"data":{"session_token":"..."}}.
 */
public class SessionResponse extends BaseResponse {

    @SerializedName("data")
    @Expose
    private SessionData response;

    public SessionData getResponse() {
        return response;
    }

    public void setResponse(SessionData response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Nests SessionData's own toString, so a missing data object prints as "null".
        return "SessionResponse{code=" + getCode() + ", message=" + getMessage() + ", data=" + response + "}";
    }

    /**
     * Inner payload of the reply. Its only field is the token string under the "session_token"
     * key.
     */
    public static class SessionData implements Serializable {

        @SerializedName("session_token")
        @Expose
        private String sessionToken;

        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        @Override
        public String toString() {
            return "{session_token=" + sessionToken + "}";
        }
    }
}
