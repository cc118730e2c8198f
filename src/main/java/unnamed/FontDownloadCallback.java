/*
 * Reports the result of a font file download back to the search fragment that started it. Each
 * callback first checks that the fragment's activity is alive and the fragment is added, and
 * otherwise does nothing. On success it logs the saved path and whether storage sees the file,
 * then calls onFontDownloaded(true). On failure it calls onFontDownloaded(false) and shows a
 * snackbar for connection or server errors; other errors show none.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

public class FontDownloadCallback implements DownloadSuccessListener2 {
    public final String fileName;
    public final String folderName;
    public final FontSearchFragment fragment;

    public FontDownloadCallback(FontSearchFragment fragment, String folderName, String fileName) {
        this.fragment = fragment;
        this.folderName = folderName;
        this.fileName = fileName;
    }

    @Override
    public void onDownloadComplete() {
        if (FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {

            String path = FileUtils2.getAbsolutePath(folderName + "/" + fileName);
            Logger2.logDebug(FontSearchFragment.TAG, "Font saved at:"+ path);
            Logger2.logInfo(FontSearchFragment.TAG, "Saved File Exist ? "+ fragment.storage.exists(folderName + "/" + fileName));


            fragment.onFontDownloaded(true);
        }

    }

    @Override
    public void onError(ResponseHeaders error) {
        if (FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.onFontDownloaded(false);
            if (error.isConnectionError) {
                Logger2.logInfo(FontSearchFragment.TAG, "No internet connection");
                fragment.showSnackbar(R.string.ob_font_err_internet);
            } else if (error.isServerError) {
                Logger2.logInfo(FontSearchFragment.TAG, "We are unable to connect with server. Please try again !");
                fragment.showSnackbar(R.string.ob_font_err_server);
            }
        }
    }
}
