/*
 * Converts byte progress into a whole percentage for FontCategoryFragment, skipping null progress,
 * a total of zero or less, or a dead activity.
 */
package unnamed;

public class DownloadProgressListener implements DownloadProgressListener2 {
    public final FontCategoryFragment fragment;

    public DownloadProgressListener(FontCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(DownloadProgress progress) {
        if (progress == null || progress.totalBytes <= 0 || !FileUtils2.isActivityAlive(fragment.activity)) {
            return;
        }
        // Integer division truncates, so 1000 of 3000 bytes gives 100000 / 3000 = 33.
        fragment.updateDownloadPercent((int) (progress.currentBytes * 100 / progress.totalBytes));
    }
}
