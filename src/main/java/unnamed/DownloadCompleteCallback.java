/*
 * Handles the download result of one font file for FreeFontFragment. Completion reports whether
 * folderName/fileName now exists, and an error reports failure and shows a snackbar for connection
 * or server errors. Both do nothing once the activity is gone or the fragment is detached.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

public class DownloadCompleteCallback implements DownloadSuccessListener2 {
    public final FreeFontFragment fragment;
    public final String folderName;
    public final String fileName;

    public DownloadCompleteCallback(FreeFontFragment fragment, String folderName, String fileName) {
        this.fragment = fragment;
        this.folderName = folderName;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete() {
        if (FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            // Success is judged by the file being present, not by the callback alone.
            fragment.onFontFileReady(new java.io.File(folderName, fileName).exists());
        }
    }

    @Override
    public void onError(ResponseHeaders error) {
        if (FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.onFontFileReady(false);
            // A connection error is checked first; any other error, including null, reports
            // failure with no message.
            if (error != null && error.isConnectionError) {
                fragment.showSnackbarMessage(R.string.ob_font_err_internet);
            } else if (error != null && error.isServerError) {
                fragment.showSnackbarMessage(R.string.ob_font_err_server);
            }
        }
    }
}
