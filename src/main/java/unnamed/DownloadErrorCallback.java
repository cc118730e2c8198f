package unnamed;

/** A cancelled font file counts as a failed one, so the batch still completes. */
public class DownloadErrorCallback implements DownloadCancelListener {
    public final FreeFontFragment fragment;

    public DownloadErrorCallback(FreeFontFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        if (FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.onFontFileReady(false);
        }
    }
}
