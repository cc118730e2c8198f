/*
 * Converts byte progress into a whole percentage for FontSearchFragment, ignoring null progress,
 * an unknown total (zero or less) or a dead activity.
 */
package unnamed;

public class DownloadProgressHandler implements DownloadProgressListener2 {
    public final FontSearchFragment fragment;

    public DownloadProgressHandler(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        if (progress == null || progress.totalBytes <= 0 || !FileUtils2.isActivityAlive(fragment.activity)) {
            return;
        }
        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
        // 2048 = 25.
        fragment.updateDownloadProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
    }
}
