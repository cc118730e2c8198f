/*
 * A download progress listener whose only action is logging a pause; the fragment argument is
 * discarded.
 */
package unnamed;

public class PRDownloaderCallback implements DownloadProgressListener2 {
    public PRDownloaderCallback(FreeFontFragment freeFontFragment) {
    }

    @Override
    public void onPause() {
        Logger2.logInfo(BaseFragment2.TAG, " PRDownloader onPause");
    }
}
