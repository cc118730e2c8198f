/*
 * Result callback after the family is stored: it logs the result value and closes the download
 * progress with false, but only while the activity is alive.
 */
package unnamed;

public class DownloadFinishedTask implements TaskRunner.ResultCallback {
    public final FontSearchFragment fragment;

    public DownloadFinishedTask(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object value) {
        Logger2.logInfo(FontSearchFragment.TAG, "Family stored: " + value);
        if (FileUtils2.isActivityAlive(fragment.activity)) {
            fragment.dismissDownloadProgress(false);
        }
    }
}
