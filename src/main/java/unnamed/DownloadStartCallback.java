/*
 * Logs an info line under FreeFontFragment's tag when a download reports that it has started, and
 * does nothing else.
 */
package unnamed;

public class DownloadStartCallback implements DownloadStartListener {
    public final FreeFontFragment fragment;

    public DownloadStartCallback(FreeFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        Logger2.logInfo(FreeFontFragment.TAG, "Font download started");
    }
}
