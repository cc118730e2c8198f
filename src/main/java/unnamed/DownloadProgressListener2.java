package unnamed;

/** Pause and progress of a download; implementers override what they need. */
public interface DownloadProgressListener2 {
    default void onPause() {
    }

    default void onProgress(DownloadProgress progress) {
    }
}
