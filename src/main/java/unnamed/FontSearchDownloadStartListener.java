/*
 * Receives the font search's "download started" signal and only logs it under FontSearchFragment's
 * tag. The fragment reference is kept but not used here.
 */
package unnamed;

public class FontSearchDownloadStartListener implements DownloadStartListener {
    public final FontSearchFragment fragment;

    public FontSearchDownloadStartListener(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        Logger2.logInfo(FontSearchFragment.TAG, "Font download started");
    }
}
