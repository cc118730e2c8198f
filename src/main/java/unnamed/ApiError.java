package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A non-success answer of the API. networkResponse keeps the HTTP status; code, message and
 * cause come from the body's envelope (code falls back to the HTTP status). On 401 the cause
 * carries the replacement session token.
 */
public class ApiError extends VolleyError {

    private final int code;
    private final String message;
    private final String errCause;

    public ApiError(NetworkResponse response, int code, String message, String errCause) {
        super(response);
        this.code = code;
        this.message = message;
        this.errCause = errCause;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getErrCause() {
        return errCause;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + ", cause=" + errCause + "}";
    }
}
