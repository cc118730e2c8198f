/*
 * Opens a URL connection for a DownloadTask so that a download can resume. It applies the task's
 * timeouts, requests bytes from the already-downloaded offset onward, fills in a user agent and
 * connects. getResponseCode2 reads the status afterwards, so connect must run first.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class HttpDownloadConnection implements DownloadConnection {

  public URLConnection connection;

  @Override
  public void connect(DownloadTask downloadTask) throws IOException {
    connection = new URL(downloadTask.url).openConnection();
    connection.setReadTimeout(downloadTask.readTimeout);
    connection.setConnectTimeout(downloadTask.connectTimeout);
    // For example, 1024 bytes already saved gives "bytes=1024-", and 0 requests the whole file;
    // Locale.ENGLISH keeps the digits ASCII.
    String range = String.format(Locale.ENGLISH, "bytes=%d-", downloadTask.downloadedBytes);
    connection.addRequestProperty("Range", range);
    if (downloadTask.userAgent == null) {
      // Fall back to the shared default user agent, created lazily once
      DownloadDefaults defaults = DownloadDefaults.instance;
      if (defaults.userAgent == null) {
        synchronized (DownloadDefaults.class) {
          // Checked again under the lock so that only the first thread to get here assigns the
          // default.
          if (defaults.userAgent == null) {
            defaults.userAgent = "PRDownloader";
          }
        }
      }
      // The task keeps the default, so later connects for the same task skip this block.
      downloadTask.userAgent = defaults.userAgent;
    }
    connection.addRequestProperty("User-Agent", downloadTask.userAgent);
    connection.connect();
  }

  @Override
  public int getResponseCode2() throws IOException {
    if (connection instanceof HttpURLConnection) {
      return ((HttpURLConnection) connection).getResponseCode();
    } else {
      // A non-HTTP connection, or one not yet opened because connect has not run, reports 0.
      return 0;
    }
  }

  @Override
  public Object clone() {
    // Returns a fresh, unconnected instance; the current connection is not carried over.
    return new HttpDownloadConnection();
  }
}
