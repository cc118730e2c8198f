/*
 * Logs a PRDownloader pause under the font category fragment's tag; the constructor ignores the
 * fragment it is given.
 */
package unnamed;

public class DownloadPauseListener implements DownloadProgressListener2 {
    public DownloadPauseListener(FontCategoryFragment fontCategoryFragment) {

    }

    @Override
    public void onPause() {
        Logger2.log(FontCategoryFragment.TAG, " PRDownloader onPause");
    }
}
