package unnamed;

/** Told when a download is cancelled. */
public interface DownloadFailureListener {
    void onCancel();
}
