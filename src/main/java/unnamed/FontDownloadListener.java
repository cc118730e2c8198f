/*
 * Reports the outcome of one font download back to FontConfigManager. On success it logs the saved
 * path and checks through the manager's file manager that the file exists. It records the font as
 * downloaded only if that check passes. On error it logs the cause, and for server errors it
 * appends the font URL to the manager's error message. Both paths end with updateDownloadCounter:
 * true after completion, false after an error.
 */
package unnamed;

public class FontDownloadListener implements DownloadSuccessListener2 {
    public final String fileName;
    public final FontItem font;
    public final String fontUrl;
    public final FontConfigManager fontConfigManager;

    public FontDownloadListener(FontConfigManager fontConfigManager, String fileName, FontItem font, String fontUrl) {
        this.fontConfigManager = fontConfigManager;
        this.fileName = fileName;
        this.font = font;
        this.fontUrl = fontUrl;
    }

    @Override
    public void onDownloadComplete() {
        String fullFontPath = FileUtils2.resolvePath(FontConfigManager.fontCacheFolderPath + "/" + fileName);
        CommonUtils2.logErrorConcat("Font saved at:", fullFontPath, "ObFontConfigManager");

        // The existence check takes the joined cache-folder path, not the resolved path that was
        // logged above.
        boolean isFileCreated = fontConfigManager.fileManager.exists(FontConfigManager.fontCacheFolderPath + "/" + fileName);
        CommonUtils2.logDebugConcat("Saved File Exist ? ", isFileCreated, "ObFontConfigManager");
        if (isFileCreated) {
            fontConfigManager.downloadedFonts.add(font);
        }
        // The counter moves even when the file is missing, so every completion is counted whether
        // or not the font was recorded.
        fontConfigManager.updateDownloadCounter(true);
    }

    @Override
    public void onError(ResponseHeaders responseHeaders) {
        if (responseHeaders.isConnectionError) {
            Logger2.log("ObFontConfigManager", "No internet connection");
        } else if (responseHeaders.isServerError) {
            // Each server error grows lastErrorMessage by this URL plus a newline separator, so
            // several failures accumulate in one message.
            fontConfigManager.lastErrorMessage = CommonUtils2.appendTwoStrings(new StringBuilder().append(fontConfigManager.lastErrorMessage), fontUrl, "\n");
            Logger2.log("ObFontConfigManager", "We are unable to connect with server. Please try again !");
        }
        // Errors that are neither connection nor server errors log nothing, but they are still
        // counted as failures here.
        fontConfigManager.updateDownloadCounter(false);
    }
}
