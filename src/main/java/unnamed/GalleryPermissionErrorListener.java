/*
 * Reports a Dexter permission request error by showing a toast that includes the error. The toast
 * is shown only while the picker fragment's activity is still alive.
 */
package unnamed;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class GalleryPermissionErrorListener implements PermissionRequestErrorListener {
    public final BackgroundImagePickFragment fragment;

    public GalleryPermissionErrorListener(BackgroundImagePickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(DexterError error) {
        // Dexter can report the error after the screen has closed, so the check avoids showing a
        // toast for a dead activity.
        if (ActivityUtils.isActivityAlive(fragment.activity)) {
            Toast.makeText(fragment.activity, "Error occurred! " + error, Toast.LENGTH_SHORT).show();
        }
    }
}
