/*
 * Cancel handler built with either a FontConfigManager or a FontSearchFragment; each constructor
 * sets only one of the two fields.
 */
package unnamed;

/** A cancelled font file counts as a failed one, so the batch still completes. */
public class DownloadErrorHandler implements DownloadCancelListener {
    public FontSearchFragment fragment;
    public FontConfigManager fontConfigManager;

    public DownloadErrorHandler(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    public DownloadErrorHandler(FontConfigManager fontConfigManager) {
        this.fontConfigManager = fontConfigManager;
    }

    @Override
    public void onCancel() {
        // A manager, when present, takes precedence and counts the cancel as a failed download.
        // The fragment is told only while its activity is alive and it is still added.
        if (fontConfigManager != null) {
            fontConfigManager.updateDownloadCounter(false);
        } else if (fragment != null && FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.onFontDownloaded(false);
        }
    }
}
