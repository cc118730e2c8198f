/*
 * Runs after the font family has been stored: logs the task's result and, if the fragment's
 * activity is still alive, hides the download progress dialog.
 */
package unnamed;

public class PostTaskCallback implements TaskRunner.ResultCallback {
    public final FreeFontFragment fragment;

    public PostTaskCallback(FreeFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object value) {
        Logger2.printInfo(FreeFontFragment.TAG, "Family stored: " + value);
        if (FileUtils2.isActivityAlive(fragment.activity)) {
            fragment.hideDownloadingProgressDialog(false);
        }
    }
}
