/*
 * Shows a short "Saved to gallery." toast once the media scanner reports a file as indexed.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.ui.activity.ShareImgActivity;

/**
 * Tells the user once a copied design has been scanned into the gallery.
 */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ShareImgActivity activity;

    public MediaScanListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A null uri means the scan produced no media entry, so nothing is shown.
        if (uri == null || !ActivityUtils.isActivityValid(activity)) {
            return;
        }
        // The scanner callback may arrive off the main thread, so the toast is posted to the UI
        // thread. The activity is checked again there because it can finish in between.
        activity.runOnUiThread(() -> {
            if (ActivityUtils.isActivityValid(activity)) {
                Toast.makeText(activity, "Saved to gallery.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
