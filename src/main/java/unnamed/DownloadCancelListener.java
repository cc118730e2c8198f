package unnamed;

/** Told when a download is cancelled. */
public interface DownloadCancelListener {
    void onCancel();
}
