/*
 * Completion and error callbacks for a download; an error carries ResponseHeaders that describe
 * the failure.
 */
package unnamed;

public interface DownloadSuccessListener2 {
    void onDownloadComplete();

    void onError(ResponseHeaders responseHeaders);
}
