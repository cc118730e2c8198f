/*
 * Handles the download result of one font file for FontCategoryFragment. It reports the file's
 * presence on completion and false on error, and shows the internet or server message for those
 * two error kinds. It does nothing once the activity is gone or the fragment is detached.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

public class DownloadCompletionListener implements DownloadSuccessListener2 {
    public final FontCategoryFragment fragment;
    public final String folderName;
    public final String fileName;

    public DownloadCompletionListener(FontCategoryFragment fragment, String folderName, String fileName) {
        this.fragment = fragment;
        this.folderName = folderName;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete() {
        if (FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            // Reports true only if the expected file actually exists in folderName.
            fragment.onFontFileReady(new java.io.File(folderName, fileName).exists());
        }
    }

    @Override
    public void onError(ResponseHeaders error) {
        if (FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.onFontFileReady(false);
            // Errors that are neither connection nor server errors, or a null error, show no
            // message.
            if (error != null && error.isConnectionError) {
                fragment.showMessage(R.string.ob_font_err_internet);
            } else if (error != null && error.isServerError) {
                fragment.showMessage(R.string.ob_font_err_server);
            }
        }
    }
}
