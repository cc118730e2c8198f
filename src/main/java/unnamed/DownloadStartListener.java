/*
 * One no-argument callback, onStart, that a download calls when it begins.
 */
package unnamed;

public interface DownloadStartListener {
    void onStart();
}
