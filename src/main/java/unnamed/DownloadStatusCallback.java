/*
 * Turns download progress into a whole percentage for FreeFontFragment. Null progress, a total of
 * zero or less, and a dead activity are skipped; 512 of 2048 bytes passes 25.
 */
package unnamed;

public class DownloadStatusCallback implements DownloadProgressListener2 {
    public final FreeFontFragment fragment;

    public DownloadStatusCallback(FreeFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        if (progress == null || progress.totalBytes <= 0 || !FileUtils2.isActivityAlive(fragment.activity)) {
            return;
        }
        fragment.updateDownloadPercentage((int) (progress.currentBytes * 100 / progress.totalBytes));
    }
}
