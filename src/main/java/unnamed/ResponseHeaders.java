/*
 * Mutable result record of a request; DownloadTask.fail hands one to the success listener's
 * onError.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class ResponseHeaders {
    public boolean successful;
    public boolean redirected;
    public Map<String, List<String>> headers;
    public boolean isServerError;
    public boolean isConnectionError;
    public int responseCode;
    public String message;

    public ResponseHeaders() {
    }
}
