package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

/** Logs when the media scanner has indexed a saved image. */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger2.logInfo("ScanCompletedListener", "Scanned " + path + " -> " + uri);
    }
}
