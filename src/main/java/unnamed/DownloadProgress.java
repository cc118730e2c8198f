/*
 * Serializable pair of byte counts for a download, current and total, whose toString gives e.g.
 * Progress{currentBytes=512, totalBytes=2048}.
 */
package unnamed;

import java.io.Serializable;

public class DownloadProgress implements Serializable {

    public long currentBytes;
    public long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes)
    {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString()
    {
        return "Progress{currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + '}';
    }
}
