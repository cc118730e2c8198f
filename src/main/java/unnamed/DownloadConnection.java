/*
 * Contract for a download connection: connect for a task, read the response code, and a public
 * clone.
 */
package unnamed;

import java.io.IOException;

public interface DownloadConnection extends Cloneable {
    void connect(DownloadTask downloadTask) throws IOException;

    int getResponseCode2() throws IOException;

    Object clone();
}
